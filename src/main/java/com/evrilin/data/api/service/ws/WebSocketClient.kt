/*
 * Socket client contract adding connect, disconnect and channel subscription to the state flow,
 * emitting parsed data messages.
 */
package com.evrilin.data.api.service.ws

import com.evrilin.data.api.ws.centrifugo.protocol.message.DataMessage

import kotlinx.coroutines.flow.Flow

interface WebSocketClient : WebSocketStateChecker {

    val messages: Flow<DataMessage>

    val pingIntervalMs: Long

    val timeoutIntervalMs: Long

    fun connect()

    fun disconnect()

    fun subscribe(channel: String)
}
