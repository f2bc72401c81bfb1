/*
 * Disconnect request for the upstream protocol, carrying only a numeric uid.
 */
package com.evrilin.data.api.ws.centrifugo.protocol.message

data class UpstreamDisconnectMessage(val uid: Long) : UpstreamMessage
