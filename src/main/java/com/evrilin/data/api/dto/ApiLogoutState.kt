/*
 * A Moshi-generated adapter reads the JSON "logout" boolean into state.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiLogoutState(
    @Json(name = "logout") val state: Boolean
)
