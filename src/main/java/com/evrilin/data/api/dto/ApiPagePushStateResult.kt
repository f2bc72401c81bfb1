/*
 * Maps the JSON "mobile_push_enabled" flag to enabled through a Moshi-generated adapter.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPagePushStateResult(
    @Json(name = "mobile_push_enabled") val enabled: Boolean
)
