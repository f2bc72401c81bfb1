/*
 * This data class is decoded by a Moshi-generated adapter that maps snake_case keys to agent
 * properties. Only user_id is required, and absent optional keys become null.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAgent(
    @Json(name = "user_id") val id: String,
    @Json(name = "user_name") val name: String? = null,
    @Json(name = "avatar") val avatarUrl: String? = null,
    @Json(name = "persona_api_name") val personaName: String? = null,
    @Json(name = "persona_api_avatar_url") val personaAvatarUrl: String? = null
)
