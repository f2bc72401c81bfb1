/*
 * Converts a SystemPayload.Unknown to and from a JSON object with one field, "type". doWrite
 * writes that field inside writeObject, and doRead scans the object for it and builds the payload.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object SystemUnknownAdapter : Adapter<SystemPayload.Unknown> {
    private const val TYPE = "type"

    override fun JsonWriter.doWrite(value: SystemPayload.Unknown) {
        writeObject {
            name(TYPE).value(value.type)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.Unknown {
        val options = JsonReader.Options.of(TYPE)
        var type: String? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> type = nextString()
                else -> skipValue()
            }
        }
        endObject()

        // If "type" is missing, type stays null and requireNotNull throws
        // IllegalArgumentException. If the key appears more than once, the last value read wins.
        return SystemPayload.Unknown(requireNotNull(type))
    }
}
