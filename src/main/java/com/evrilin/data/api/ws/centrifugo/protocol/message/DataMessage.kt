package com.evrilin.data.api.ws.centrifugo.protocol.message

/**
 * Abstract message with a payload
 **/
sealed class DataMessage : DownstreamMessage()
