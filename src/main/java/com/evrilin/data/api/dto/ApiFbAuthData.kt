/*
 * Carries a profile id and fb_token for authentication, plus a push token that defaults to null
 * when the key is absent.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiFbAuthData(
    @Json(name = "profile_id") val profileId: String,
    @Json(name = "fb_token") val fbToken: String,
    @Json(name = "push_token") val pushToken: String? = null,
)
