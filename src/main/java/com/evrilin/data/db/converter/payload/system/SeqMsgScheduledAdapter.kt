/*
 * Converts a scheduled sequence message payload to and from a small JSON object with short keys,
 * so doWrite and doRead must keep using the same NAME and TS constants.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object SeqMsgScheduledAdapter : Adapter<SystemPayload.SeqMsgScheduled> {

    private const val NAME = "n"
    private const val TS = "ts"

    override fun JsonWriter.doWrite(value: SystemPayload.SeqMsgScheduled) {
        writeObject {
            name(NAME).value(value.name)
            name(TS).value(value.tsMs)
        }
    }

    /**
     * Fields are read in whatever order they appear; a missing "ts" leaves the time at 0, while a
     * missing "n" makes requireNotNull throw IllegalArgumentException.
     */
    override fun JsonReader.doRead(): SystemPayload.SeqMsgScheduled {
        var name: String? = null
        var ts = 0L
        beginObject()
        while (hasNext()) {
            when (nextName() ?: continue) {
                NAME -> name = nextString()
                TS -> ts = nextLong()
            }
        }
        endObject()
        return SystemPayload.SeqMsgScheduled(
            name = requireNotNull(name),
            tsMs = ts
        )
    }
}
