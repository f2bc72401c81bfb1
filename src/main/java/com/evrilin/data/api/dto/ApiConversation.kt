/*
 * Describes one conversation thread as Moshi parses it from the API, mapping snake_case JSON keys
 * onto Kotlin property names.
 */
package com.evrilin.data.api.dto

import com.evrilin.data.db.entity.LcChannel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, a missing key takes the declared default (false, 0 or null), while
 * an explicit JSON null in a nullable field stays null. channels are parsed straight into the
 * database entity LcChannel.
 */
@JsonClass(generateAdapter = true)
data class ApiConversation(
    @Json(name = "page_id") val pageId: String,
    @Json(name = "user_id") val userId: String,
    @Json(name = "user") val user: ApiUser,
    @Json(name = "channels") val channels: List<LcChannel>,
    @Json(name = "lc_thread_status") val threadStatus: String,
    @Json(name = "lc_thread_read") val threadRead: Boolean = false,
    @Json(name = "lc_thread_user_read") val threadUserRead: Boolean = false,
    @Json(name = "last_lc_read_by_user_event_id") val lastUserReadMessageId: Long? = 0,
    @Json(name = "last_lc_event") val lastMessage: ApiMessage? = null,
    @Json(name = "last_lc_event_channel") val lcChannelId: String? = null,
    @Json(name = "assignment") val assignment: ApiAssignment? = null,
    @Json(name = "timestamp") val timestampSec: Long? = null,
    @Json(name = "sort_id") val sortId: Long? = 0,
)
