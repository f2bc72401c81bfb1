package com.evrilin.data.api.ws.centrifugo.protocol.message

/**
 * Abstract downstream response
 */
sealed class DownstreamMessage
