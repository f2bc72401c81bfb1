/*
 * Merges two flows by collecting both concurrently inside a channelFlow, emitting values in
 * arrival order.
 */
package com.evrilin.ex

import com.evrilin.util.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

fun <T, R> Flow<T>.mergeEither(other: Flow<R>): Flow<Either<T, R>> {
    // The result completes only after both launched collectors finish, and a failure in either
    // cancels the other.
    return channelFlow {
        launch {
            this@mergeEither.collect {
                send(Either.Left(it))
            }
        }

        launch {
            other.collect {
                send(Either.Right(it))
            }
        }
    }
}

/**
 * Works like mergeEither but without the Left/Right tag, so a collector cannot tell which flow a
 * value came from.
 */
fun <T> Flow<T>.merge(other: Flow<T>): Flow<T> {
    return channelFlow {
        launch {
            this@merge.collect {
                send(it)
            }
        }

        launch {
            other.collect {
                send(it)
            }
        }
    }
}
