/*
 * Moshi model carrying one required subscriber id from the subscriber_id key.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiSubscriberId(
    @Json(name = "subscriber_id") val subscriberId: String,
)
