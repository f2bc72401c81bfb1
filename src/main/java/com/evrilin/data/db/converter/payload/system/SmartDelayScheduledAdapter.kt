/*
 * Converts a scheduled smart-delay payload to and from a JSON object keyed "fl" for the flow and
 * "ts" for the time; doRead takes the two keys in either order and builds the payload only after
 * endObject.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object SmartDelayScheduledAdapter : Adapter<SystemPayload.SmartDelayScheduled> {

    /**
     * These keys are the format itself: renaming FLOW or TS would leave JSON written with the old
     * keys unreadable by doRead.
     */
    private const val FLOW = "fl"
    private const val TS = "ts"

    override fun JsonWriter.doWrite(value: SystemPayload.SmartDelayScheduled) {
        writeObject {
            name(FLOW).value(value.flow)
            name(TS).value(value.tsMs)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.SmartDelayScheduled {
        var flow: String? = null
        // "ts" is stored in milliseconds, as written. If it is missing, the time stays 0. If "fl" is
        // missing, requireNotNull throws.
        var ts = 0L
        beginObject()
        while (hasNext()) {
            when (nextName() ?: continue) {
                FLOW -> flow = nextString()
                TS -> ts = nextLong()
            }
        }
        endObject()
        return SystemPayload.SmartDelayScheduled(
            flow = requireNotNull(flow),
            tsMs = ts
        )
    }
}
