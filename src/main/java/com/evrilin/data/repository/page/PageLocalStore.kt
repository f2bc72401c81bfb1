package com.evrilin.data.repository.page

import com.evrilin.data.db.entity.OutPayload

/**
 * Channel 1 becomes SMS; 0 and any unknown id fall back to plain text.
 */
fun String.forLcChannelId(lcChannelId: Int) : OutPayload = when (lcChannelId) {
    0 -> OutPayload.Text(this)
    1 -> OutPayload.Sms(this)
    else -> OutPayload.Text(this)
}
