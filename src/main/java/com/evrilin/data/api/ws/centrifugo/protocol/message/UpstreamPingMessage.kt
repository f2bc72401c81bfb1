/*
 * Ping message with a JSON encoder built by string templating.
 */
package com.evrilin.data.api.ws.centrifugo.protocol.message

data class UpstreamPingMessage(val uid: Long) : UpstreamMessage

/**
 * Quotes the uid, so a uid of 42 is sent as "42".
 */
fun UpstreamPingMessage.toJson(): String = """
        {
            "uid": "$uid",
            "method": "ping"
        }
    """.trimIndent()
