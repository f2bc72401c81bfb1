/*
 * Carries the server URL, user id (as myId), timestamp, ws token and user channel from the API.
 * Every field is a required string, so a missing key fails parsing.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCredentials(
    @Json(name = "server_url") val serverUrl: String,
    @Json(name = "user_id") val myId: String,
    @Json(name = "timestamp") val timestamp: String,
    @Json(name = "ws_token") val wsToken: String,
    @Json(name = "user_channel") val userChannel: String,
)
