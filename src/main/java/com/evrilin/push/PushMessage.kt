/*
 * Push payloads as a sealed hierarchy for Moshi: live chat messages, badge counts, and Unknown for
 * other types.
 */
package com.evrilin.push

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class PushMessage {
    /**
     * Unknown only keeps the type string and has no generated adapter.
     */
    data class Unknown(val type: String) : PushMessage()

    @JsonClass(generateAdapter = true)
    data class LiveChatMsg(
        @Json(name = "acc_id")
        val pageId: String,
        @Json(name = "acc_name")
        val pageName: String,
        @Json(name = "sub_id")
        val userId: String,
        @Json(name = "sub_name")
        val userName: String,
        @Json(name = "sub_ava")
        val userAva: String? = null,
        @Json(name = "msg")
        val message: String,
        @Transient
        val notifyAdmin: Boolean = false
    ) : PushMessage()

    @JsonClass(generateAdapter = true)
    data class Badge(@Json(name = "badge_count") val count: Long) : PushMessage()

}
