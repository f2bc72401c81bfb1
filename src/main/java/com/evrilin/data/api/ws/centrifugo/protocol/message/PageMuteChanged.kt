package com.evrilin.data.api.ws.centrifugo.protocol.message

/**
 * Mute status changed in page socket event
 **/
data class PageMuteChanged(
    val pageId: String,
    val pushEnabled: Boolean
) : DataMessage()
