/*
 * Outgoing message body that Moshi serializes under snake_case keys, where only userId and text
 * must be given.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ApiMessageToSend(
    @Json(name = "subscriber_id") val userId: String,
    @Json(name = "client_id") val clientId: String = UUID.randomUUID().toString(),
    @Json(name = "type") val type: String = "text",
    @Json(name = "text") val text: String,
    @Json(name = "attachment_id") val attachmentId: Long = 0,
    @Json(name = "close_thread") val closeThread: Boolean = false,
    @Json(name = "pause_automation") val pauseAutomation: Boolean = true,
    @Json(name = "timestamp") val timestamp: Long = 0L
)
