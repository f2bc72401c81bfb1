package com.evrilin.data.api.ws.centrifugo.protocol.message

/**
 * Connect message
 */
data class UpstreamConnectMessage(val uid: Long, val userId: String, val token: String, val timestamp: String) : UpstreamMessage
