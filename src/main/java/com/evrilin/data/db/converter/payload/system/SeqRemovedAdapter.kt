/*
 * Converts a sequence-removed payload to and from a JSON object that holds only the name under key
 * "n".
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object SeqRemovedAdapter : Adapter<SystemPayload.SeqRemoved> {

    private const val NAME = "n"

    override fun JsonWriter.doWrite(value: SystemPayload.SeqRemoved) {
        writeObject {
            name(NAME).value(value.name)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.SeqRemoved {
        // selectName returns the index of the matched option, so 0 means "n"; any other key gives
        // -1 and its value is skipped, so extra fields are passed over.
        val options = JsonReader.Options.of(NAME)
        var name: String? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> name = nextString()
                else -> skipValue()
            }
        }
        endObject()
        return SystemPayload.SeqRemoved(
            name = requireNotNull(name)
        )
    }
}
