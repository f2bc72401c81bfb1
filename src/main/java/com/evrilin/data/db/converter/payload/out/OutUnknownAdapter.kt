/*
 * Stores an unrecognised outgoing payload as an object that holds only its type string, so it can
 * be written out and read back unchanged.
 */
package com.evrilin.data.db.converter.payload.out

import com.evrilin.data.db.entity.OutPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object OutUnknownAdapter : Adapter<OutPayload.Unknown> {

    override fun JsonWriter.doWrite(value: OutPayload.Unknown) {
        writeObject {
            name(TYPE).value(value.type)
        }
    }

    override fun JsonReader.doRead(): OutPayload.Unknown {
        // selectName returns 0 only when the name equals "type", which is the sole option here.
        val options = JsonReader.Options.of(TYPE)
        beginObject()
        var type: String? = null
        while (hasNext()) {
            when (selectName(options)) {
                0 -> type = nextString()
                else -> skipValue()
            }
        }
        endObject()
        // An object without a type field makes requireNotNull throw.
        return OutPayload.Unknown(
            type = requireNotNull(type)
        )
    }

    private const val TYPE = "type"
}
