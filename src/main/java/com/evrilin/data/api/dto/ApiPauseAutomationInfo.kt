/*
 * Moshi JSON model pairing a subscriber id with a pause length in seconds.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiPauseAutomationInfo(
    @Json(name = "subscriber_id") val userId: String,
    @Json(name = "second_interval") val intervalSec: Long,
)
