/*
 * Unsubscribe request for one channel, the counterpart of subscribe, encoded by string
 * interpolation.
 */
package com.evrilin.data.api.ws.centrifugo.protocol.message

data class UpstreamUnsubscribeMessage(val uid: Long, val channel: String) : UpstreamMessage

/**
 * Same shape as subscribe, differing only in the method value.
 */
fun UpstreamUnsubscribeMessage.toJson(): String = """
        {
            "uid": "$uid",
            "method": "unsubscribe",
            "params": {
              "channel": "$channel"
            }
          }
    """.trimIndent()
