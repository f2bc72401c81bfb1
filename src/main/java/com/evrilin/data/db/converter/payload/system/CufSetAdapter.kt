/*
 * Converts a system payload that records a change, with a caption plus optional old and new
 * strings, to and from a JSON object keyed "c", "old" and "new". The caption is required on read,
 * while old and new may be absent or JSON null.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object CufSetAdapter : Adapter<SystemPayload.CufSet> {

    override fun JsonWriter.doWrite(value: SystemPayload.CufSet) {
        writeObject {
            name(CAPTION).value(value.caption)
            name(OLD).value(value.old)
            name(NEW).value(value.new)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.CufSet {
        var caption: String? = null
        var old: String? = null
        var new: String? = null
        beginObject()
        while (hasNext()) {
            when (nextName()) {
                CAPTION -> caption = nextString()
                // peek checks for a null token first because nextString fails on null. nextNull
                // consumes that token and yields null instead.
                OLD -> old = if (peek() != JsonReader.Token.NULL) nextString() else nextNull<String>()
                NEW -> new = if (peek() != JsonReader.Token.NULL) nextString() else nextNull<String>()
            }
        }
        endObject()
        return SystemPayload.CufSet(
            caption = requireNotNull(caption),
            old = old,
            new = new
        )
    }

    private const val CAPTION = "c"
    private const val OLD = "old"
    private const val NEW = "new"
}
