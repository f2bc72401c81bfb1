package com.evrilin.data.api.ws.centrifugo.protocol.message

import com.evrilin.data.api.dto.ApiConversation

/**
 * Conversation status socket event
 **/
data class ConversationUpdated(val conversation: ApiConversation) : DataMessage()
