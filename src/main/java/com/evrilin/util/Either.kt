/*
 * Holds one value of either type: Left carries T and Right carries R.
 */
package com.evrilin.util

sealed class Either<out T, out R> {
    data class Left<T, R>(val value: T): Either<T, R>()
    data class Right<T, R>(val value: R): Either<T, R>()
}
