/*
 * Moshi envelope that unwraps a profile object nested under the "profile" key.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiProfileWrapper(
    @Json(name = "profile") val profile: ApiProfile,
)
