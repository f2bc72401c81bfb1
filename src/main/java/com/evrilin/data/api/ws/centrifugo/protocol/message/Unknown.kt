package com.evrilin.data.api.ws.centrifugo.protocol.message

/**
 * Unknown socket event
 **/
data class Unknown(val event: String) : DataMessage()
