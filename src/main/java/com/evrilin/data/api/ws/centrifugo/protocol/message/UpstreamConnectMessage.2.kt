package com.evrilin.data.api.ws.centrifugo.protocol.message

/**
 * Serializes the connect request; uid and every param are written as JSON strings.
 */
fun UpstreamConnectMessage.toJson(): String = """
        {
            "uid": "$uid",
            "method": "connect",
            "params": {
                "user": "$userId",
                "timestamp": "$timestamp",
                "token": "$token"
            }
        }
        """.trimIndent()
