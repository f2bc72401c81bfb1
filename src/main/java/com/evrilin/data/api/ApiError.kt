/*
 * Turns a failed Retrofit response into a throwable ApiError: toApiError switches on the status
 * code, maps 401, 404, 408 and 500 to dedicated cases, and wraps any other code in Unexpected.
 */
package com.evrilin.data.api

import retrofit2.Response

sealed class ApiError(override val message: String? = null, override val cause: Throwable? = null) : Throwable(message, cause) {

    object Unauthorized : ApiError()
    object Timeout : ApiError()
    object NotFound : ApiError()
    data class ServerError(override val message: String) : ApiError(message)
    data class Unexpected(val code: Int) : ApiError()
}

const val HTTP_UNAUTHORIZED = 401
const val HTTP_NOT_FOUND = 404
const val HTTP_REQUEST_TIMEOUT = 408
const val HTTP_SERVER_ERROR = 500

fun <T> Response<T>.toApiError(): ApiError = when (val it = code()) {
    HTTP_UNAUTHORIZED -> ApiError.Unauthorized
    HTTP_NOT_FOUND -> ApiError.NotFound
    HTTP_REQUEST_TIMEOUT -> ApiError.Timeout
    // Only a 500 keeps text, taken from the response's HTTP reason phrase.
    HTTP_SERVER_ERROR -> ApiError.ServerError(message())
    else -> ApiError.Unexpected(it)
}
