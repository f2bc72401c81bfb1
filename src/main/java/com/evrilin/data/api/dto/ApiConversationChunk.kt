/*
 * Holds one page of API conversations under the threads key, with an optional limiter that is null
 * when absent.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiConversationChunk(
    @Json(name = "threads") val conversations: List<ApiConversation>,
    @Json(name = "limiter") val limiter: Long? = null,
)
