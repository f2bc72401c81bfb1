/*
 * Maps a SystemPayload.SeqAdded to a JSON object with its name under "n", and back again. The
 * reader tolerates unknown keys by skipping them but requires "n" to be present.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal object SeqAddedAdapter : Adapter<SystemPayload.SeqAdded> {

    override fun JsonWriter.doWrite(value: SystemPayload.SeqAdded) {
        writeObject {
            name(NAME).value(value.name)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.SeqAdded {
        var name: String? = null

        val options = JsonReader.Options.of(NAME)
        beginObject()
        while (hasNext()) {
            // 0 means the name was "n". Otherwise the result is -1 and the unread value is
            // discarded.
            when (selectName(options)) {
                0 -> name = nextString()
                else -> skipValue()
            }
        }
        endObject()

        // Missing "n" leaves name null, so requireNotNull throws IllegalArgumentException.
        return SystemPayload.SeqAdded(requireNotNull(name))
    }

    private const val NAME = "n"
}
