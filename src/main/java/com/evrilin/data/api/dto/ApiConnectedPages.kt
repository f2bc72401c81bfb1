/*
 * Decodes the required pages array directly into Page entities from the db entity package.
 */
package com.evrilin.data.api.dto

import com.evrilin.data.db.entity.Page
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiConnectedPages(
    @Json(name = "pages") val pages: List<Page>
)
