/*
 * Builds the client's connect command as JSON text from a uid, user id, token and timestamp.
 */
package com.evrilin.data.api.ws.centrifugo.protocol.message

/**
 * Connect message
 */
data class UpstreamConnectMessage(val uid: Long, val userId: String, val token: String, val timestamp: String) : UpstreamMessage

/**
 * Each value, even the numeric uid, is emitted as a quoted JSON string.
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
