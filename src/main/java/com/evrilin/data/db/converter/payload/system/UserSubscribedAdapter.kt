/*
 * Serializes SystemPayload.UserSubscribed as a JSON object with "chns" and "fl" fields. It reads
 * the object back through a name-to-lambda table instead of selectName. The lambdas share the
 * JsonReader receiver, so each one consumes the value that follows the name nextName just read.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object UserSubscribedAdapter : Adapter<SystemPayload.UserSubscribed> {
    private const val FLOW = "fl"
    private const val CHNS = "chns"

    override fun JsonWriter.doWrite(value: SystemPayload.UserSubscribed) {
        writeObject {
            name(CHNS).value(value.chns)
            name(FLOW).value(value.flow)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.UserSubscribed {
        var chns: String? = null
        var flow: String? = null

        // The map is built on every call because each lambda writes to this call's locals. An
        // explicit JSON null and a missing "fl" both leave flow null.
        val actions = mapOf<String, () -> Unit>(
                CHNS to { chns = nextString() },
                FLOW to {
                    flow = if (peek() != JsonReader.Token.NULL) {
                        nextString()
                    } else {
                        nextNull()
                    }
                }
        )

        beginObject()
        while (hasNext()) {
            val action = actions[nextName()]
            if (action != null) {
                action()
            } else {
                skipValue()
            }
        }
        endObject()

        // For example, {"fl":"x","chns":"c"} gives UserSubscribed("c", "x"). Without "chns",
        // requireNotNull throws IllegalArgumentException.
        return SystemPayload.UserSubscribed(
                requireNotNull(chns),
                flow
        )
    }
}
