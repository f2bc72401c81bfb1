/*
 * Discards a successful value as Unit while keeping any failure unchanged.
 */
package com.evrilin.ex

inline fun <T> Result<T>.mapToUnit() = map { }
