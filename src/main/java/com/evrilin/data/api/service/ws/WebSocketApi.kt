/*
 * Scarlet socket interface: each @Receive method exposes a Flow of connection states, raw text
 * frames or lifecycle events, and sendText reports its result as a Boolean.
 */
package com.evrilin.data.api.service.ws

import com.tinder.scarlet.Event
import com.tinder.scarlet.State
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send

import kotlinx.coroutines.flow.Flow

interface WebSocketApi {

    @Receive
    fun observeState(): Flow<State>

    @Receive
    fun observeMessage(): Flow<String>

    @Receive
    fun observeEvent(): Flow<Event>

    @Send
    fun sendText(message: String): Boolean
}
