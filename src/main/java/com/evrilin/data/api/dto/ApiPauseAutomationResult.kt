/*
 * Moshi model holding a paused-until time in seconds, defaulting to 0 when absent.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiPauseAutomationResult(
    @Json(name = "ts_automation_paused_until") val automationPausedUntilSec: Long = 0,
)
