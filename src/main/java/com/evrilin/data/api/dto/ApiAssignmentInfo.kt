/*
 * Links a subscriber to its assigned user. subscriber_id is required, and a missing
 * assigned_user_id gives null.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAssignmentInfo(
    @Json(name = "assigned_user_id") val assignedAgentId: String? = null,
    @Json(name = "subscriber_id") val subscriberId: String
)
