/*
 * Turns synchronous Retrofit calls and responses into Result, logging caught exceptions with
 * Timber; non-2xx responses fail through toApiError.
 */
package com.evrilin.ex

import com.evrilin.data.api.toApiError

import retrofit2.Call
import retrofit2.Response

import timber.log.Timber

fun <T, R> Call<T>.executeAsResult(mapper: (T) -> R): Result<R> = try {
    execute().toResult(mapper)
} catch (e: Exception) {
    Timber.w(e)
    Result.failure(e)
}

inline fun <T> Call<T>.executeAsResult(): Result<T> = executeAsResult { it }

fun <T, R> Response<T>.toResult(mapper: (T) -> R): Result<R> = try {
    // A null body on success throws and becomes a failure, as does any exception from the mapper.
    if (isSuccessful) Result.success(mapper(body()!!)) else Result.failure(toApiError())
} catch (e: Exception) {
    Timber.w(e)
    Result.failure(e)
}

inline fun <T> Response<T>.toResult(): Result<T> = toResult { it }
