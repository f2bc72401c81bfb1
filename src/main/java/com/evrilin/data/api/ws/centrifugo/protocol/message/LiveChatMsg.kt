package com.evrilin.data.api.ws.centrifugo.protocol.message

import com.evrilin.data.api.dto.ApiMessage

/**
 * Message socket event
 **/
data class LiveChatMsg(val message: ApiMessage) : DataMessage()
