/*
 * This assignment DTO is read by a Moshi-generated adapter; user_id must be present, while name
 * and avatar default to null.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAssignment(
    @Json(name = "user_id") val id: String,
    @Json(name = "name") val name: String? = null,
    @Json(name = "avatar") val avatarUrl: String? = null
)
