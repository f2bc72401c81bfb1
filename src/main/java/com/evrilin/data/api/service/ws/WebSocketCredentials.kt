/*
 * Immutable value class grouping four socket credential strings, compared by value.
 */
package com.evrilin.data.api.service.ws

data class WebSocketCredentials(
    val myId: String,
    val token: String,
    val timestamp: String,
    val myChannel: String,
)
