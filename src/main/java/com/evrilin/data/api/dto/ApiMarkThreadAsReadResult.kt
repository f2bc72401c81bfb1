/*
 * Wraps the JSON "is_marked" flag, read through a Moshi-generated adapter.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiMarkThreadAsReadResult(
    @Json(name = "is_marked") val isMarked: Boolean,
)
