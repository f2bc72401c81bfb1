/*
 * Groups the downstream control replies (connect, subscribe, unsubscribe, ping and pong) under one
 * sealed type, kept apart from the data messages.
 */
package com.evrilin.data.api.ws.centrifugo.protocol.message

/**
 *  Abstract control message
 **/
sealed class ControlMessage : DownstreamMessage() {
    data class Connect(val uid: String) : ControlMessage()
    data class Subscribe(val uid: String) : ControlMessage()
    data class Unsubscribe(val uid: String) : ControlMessage()
    data class Ping(val uid: String) : ControlMessage()
    data class Pong(val uid: String) : ControlMessage()
}
