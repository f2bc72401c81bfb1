/*
 * Subscribe request for one channel, encoded to JSON by string interpolation.
 */
package com.evrilin.data.api.ws.centrifugo.protocol.message

data class UpstreamSubscribeMessage(val uid: Long, val channel: String) : UpstreamMessage

/**
 * The uid goes out quoted, and the channel is nested under params.
 */
fun UpstreamSubscribeMessage.toJson(): String = """
        {
            "uid": "$uid",
            "method": "subscribe",
            "params": {
              "channel": "$channel"
            }
          }
    """.trimIndent()
