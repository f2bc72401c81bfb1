package com.evrilin.data.api.ws.centrifugo.protocol.message

/**
 * Read conversation status for subscriber socket event
 **/
data class ConversationUserRead(
    val id: String,
    val eventId: Long,
    val pageId: String
) : DataMessage()
