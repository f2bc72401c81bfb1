/*
 * Converts an email-change payload to and from a JSON object with a required caption under "c" and
 * optional old and new values under "old" and "new"; a null old or new is written as JSON null and
 * read back as null.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object SufEmailChangedAdapter : Adapter<SystemPayload.SufEmailChanged> {

    private const val CAPTION = "c"
    private const val OLD = "old"
    private const val NEW = "new"

    override fun JsonWriter.doWrite(value: SystemPayload.SufEmailChanged) {
        writeObject {
            name(CAPTION).value(value.caption)
            name(OLD).value(value.old)
            name(NEW).value(value.new)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.SufEmailChanged {
        var caption: String? = null
        var old: String? = null
        var new: String? = null
        beginObject()
        while (hasNext()) {
            when (nextName() ?: continue) {
                CAPTION -> caption = nextString()
                // Peeking is needed because nextString fails on a null token; nextNull consumes it
                // instead, so {"c":"x","old":null} reads old as null.
                OLD -> old = if (peek() != JsonReader.Token.NULL) nextString() else nextNull<String>()
                NEW -> new = if (peek() != JsonReader.Token.NULL) nextString() else nextNull<String>()
            }
        }
        endObject()
        return SystemPayload.SufEmailChanged(
            caption = requireNotNull(caption),
            old = old,
            new = new
        )
    }
}
