package com.evrilin.data.api.ws.centrifugo.protocol.message

import com.evrilin.data.api.dto.ApiConversation

/**
 * Read conversation status socket event
 **/
data class ConversationRead(val conversation: ApiConversation) : DataMessage()
