package com.evrilin.data.api.ws.centrifugo.protocol.message

import com.evrilin.data.api.dto.ApiConversation

/**
 * Message socket event
 **/
data class ConversationMessaged(val conversation: ApiConversation) : DataMessage()
