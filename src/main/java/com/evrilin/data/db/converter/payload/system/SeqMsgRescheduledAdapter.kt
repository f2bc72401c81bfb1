/*
 * Stores a SystemPayload.SeqMsgRescheduled as a JSON object with the name under "n" and the
 * millisecond timestamp under "ts". It parses that object back in any key order. The name is
 * mandatory, while the timestamp falls back to 0.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal object SeqMsgRescheduledAdapter : Adapter<SystemPayload.SeqMsgRescheduled> {

    override fun JsonWriter.doWrite(value: SystemPayload.SeqMsgRescheduled) {
        writeObject {
            name(NAME).value(value.name)
            name(TS).value(value.tsMs)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.SeqMsgRescheduled {
        var name: String? = null
        // ts starts at 0, so an object without "ts" yields tsMs = 0 instead of an error, unlike a
        // missing name.
        var ts: Long = 0

        beginObject()
        while (hasNext()) {
            val elemName = nextName() ?: continue
            when (elemName) {
                NAME -> name = nextString()
                // Reads the number as a Long, so {"n":"a","ts":1500} gives tsMs 1500.
                TS -> ts = nextLong()
            }
        }
        endObject()

        return SystemPayload.SeqMsgRescheduled(
            name = requireNotNull(name),
            tsMs = ts)
    }

    private const val NAME = "n"
    private const val TS = "ts"
}
