/*
 * Wraps an optional assignment object, and an absent assignment key yields null.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAssignmentWrapper(
    @Json(name = "assignment") val assignment: ApiAssignment? = null
)
