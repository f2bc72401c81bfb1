/*
 * Moshi subscriber model whose display name is computed once, lazily, from the raw name field and
 * then cached.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiUser(
    @Json(name = "user_id") val id: String,
    @Json(name = "name") private val _name: String? = null,
    @Json(name = "avatar") val avatarUrl: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "gender") val gender: String? = null,
    @Json(name = "ts_automation_paused_until") val automationPausedUntilSec: Long? = 0,
) {
    @delegate:Transient
    val name by lazy(LazyThreadSafetyMode.NONE) {
        // Blank or missing names give "Unknown subscriber" and others are trimmed, so "  Ann "
        // becomes "Ann"; NONE mode skips locking.
        _name?.takeIf(String::isNotBlank)?.trim() ?: "Unknown subscriber"
    }
}
