/*
 * Moshi profile model: the id is required, and the name and avatar default to null when absent.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiProfile(
    @Json(name = "user_id") val id: String,
    @Json(name = "user_name") val name: String? = null,
    @Json(name = "avatar") val avatarUrl: String? = null,
)
