/*
 * Unwraps the thread object of a status response into an ApiConversation.
 */
package com.evrilin.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiConversationStatusResult(
    @Json(name = "thread") val conversation: ApiConversation,
)
