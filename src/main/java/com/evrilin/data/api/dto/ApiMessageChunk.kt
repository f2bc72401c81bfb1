/*
 * Holds one page of messages together with two optional limiter values, which stay null when the
 * JSON omits them.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMessageChunk(
    @Json(name = "messages") val messages: List<ApiMessage>,
    @Json(name = "limiter") val limiter: Long? = null,
    @Json(name = "later_limiter") val laterLimiter: Long? = null
)
