/*
 * Converts channel ids to API channel names and outgoing meta types, and names back to ids;
 * unmatched input throws IllegalArgumentException.
 */
@file:JvmName("LcChannelKt")

package com.evrilin.data.db.entity

import com.evrilin.data.api.dto.TYPE_MSGOUT_LC
import com.evrilin.data.api.dto.TYPE_MSGOUT_LC_SMS
import com.evrilin.ex.checkAllMatched

const val FB_LC_CHANNEL_ID = 0

const val SMS_LC_CHANNEL_ID = 1

const val UNKNOWN_LC_CHANNEL_ID = -1

/**
 * UNKNOWN_LC_CHANNEL_ID (-1) has no name here, so it throws.
 */
fun Int.toLcChannelName(): String {
    return when (this) {
        FB_LC_CHANNEL_ID -> "facebook"
        SMS_LC_CHANNEL_ID -> "sms"
        else -> throw IllegalArgumentException("Unsupported channelId $this")
    }.checkAllMatched
}

fun Int.toSendMessageMetaType(): String {
    return when (this) {
        FB_LC_CHANNEL_ID -> TYPE_MSGOUT_LC
        SMS_LC_CHANNEL_ID -> TYPE_MSGOUT_LC_SMS
        else -> throw IllegalArgumentException("Unsupported channelId $this")
    }
}

/**
 * A null name counts as facebook and gives id 0; matching is case-sensitive, so "SMS" throws.
 */
fun String?.toLcChannelId(): Int {
    return when (this) {
        "facebook", null -> FB_LC_CHANNEL_ID
        "sms" -> SMS_LC_CHANNEL_ID
        else -> throw IllegalArgumentException("Unsupported channel $this")
    }
}
