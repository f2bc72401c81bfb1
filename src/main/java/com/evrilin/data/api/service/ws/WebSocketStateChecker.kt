/*
 * Exposes socket connection state as a Flow, which WebSocketClient inherits.
 */
package com.evrilin.data.api.service.ws

import com.tinder.scarlet.State

import kotlinx.coroutines.flow.Flow

interface WebSocketStateChecker {

    val states: Flow<State>
}
