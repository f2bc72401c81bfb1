/*
 * Converts a SystemPayload.CufUnset to and from a JSON object keyed "c", "old" and "new". The
 * caption is required, while old and new may be JSON null. doWrite emits all three keys, and
 * doRead collects them in any order before building the payload.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal object CufUnsetAdapter : Adapter<SystemPayload.CufUnset> {

    override fun JsonWriter.doWrite(value: SystemPayload.CufUnset) {
        writeObject {
            name(CAPTION).value(value.caption)
            name(OLD).value(value.old)
            name(NEW).value(value.new)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.CufUnset {
        var caption: String? = null
        var old: String? = null
        var new: String? = null

        beginObject()
        while (hasNext()) {
            val name = nextName() ?: continue
            when (name) {
                CAPTION -> caption = nextString()
                // A JSON null is consumed by nextNull, which returns null, so old stays null; any
                // other token is read as a string.
                OLD -> old = if (peek() != JsonReader.Token.NULL) nextString() else nextNull()
                NEW -> new = if (peek() != JsonReader.Token.NULL) nextString() else nextNull()
            }
        }
        endObject()

        // A missing "c" key makes requireNotNull throw IllegalArgumentException, while an absent
        // old or new simply stays null.
        return SystemPayload.CufUnset(
            caption = requireNotNull(caption),
            old = old,
            new = new)
    }

    private const val CAPTION = "c"
    private const val OLD = "old"
    private const val NEW = "new"
}
