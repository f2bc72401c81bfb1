/*
 * Holds the authentication token and notification credentials. The generated adapter rejects a
 * payload missing either key.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAuthData(
    @Json(name = "token") val token: String,
    @Json(name = "notification_credentials") val credentials: ApiCredentials
)
