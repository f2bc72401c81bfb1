@file:JvmName("LcChannelKt")

package com.evrilin.data.db.entity

import com.evrilin.ex.checkAllMatched

const val FB_LC_CHANNEL_ID = 0

const val SMS_LC_CHANNEL_ID = 1

const val UNKNOWN_LC_CHANNEL_ID = -1

/**
 * Only ids 0 and 1 map to a name; UNKNOWN_LC_CHANNEL_ID (-1) and any other id throw.
 */
fun Int.toLcChannelName(): String {
    val id = this
    return when (id) {
        FB_LC_CHANNEL_ID -> "facebook"
        SMS_LC_CHANNEL_ID -> "sms"
        else -> throw IllegalArgumentException("Unsupported channelId $id")
    }.checkAllMatched
}

fun Int.toSendMessageMetaType(): String {
    val id = this
    return when (id) {
        FB_LC_CHANNEL_ID -> "msgout_lc"
        SMS_LC_CHANNEL_ID -> "msgout_lc_sms"
        else -> throw IllegalArgumentException("Unsupported channelId $id")
    }
}

/**
 * A null name counts as Facebook, so a missing channel yields id 0; unknown names throw.
 */
fun String?.toLcChannelId(): Int {
    val name = this
    return when (name) {
        "facebook", null -> FB_LC_CHANNEL_ID
        "sms" -> SMS_LC_CHANNEL_ID
        else -> throw IllegalArgumentException("Unsupported channel $name")
    }
}
