/*
 * Maps a subscriber_id and status pair from JSON, exposing the id as userId.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiConversationStatus(
    @Json(name = "subscriber_id") val userId: String,
    @Json(name = "status") val status: String,
)
