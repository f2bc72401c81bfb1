/*
 * Reads and writes UnknownPayload as a JSON object that holds only its type string.
 */
package com.evrilin.data.db.converter.payload

import com.evrilin.data.db.entity.UnknownPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal object UnknownPayloadAdapter : Adapter<UnknownPayload> {

    override fun JsonWriter.doWrite(value: UnknownPayload) {
        writeObject {
            name(TYPE).value(value.type)
        }
    }

    override fun JsonReader.doRead(): UnknownPayload {
        // selectName returns 0 for "type" and -1 for any other key, and that value is skipped.
        // Extra fields are therefore tolerated here, unlike the outer keys in PayloadJsonAdapter.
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

        // A missing type makes requireNotNull throw IllegalArgumentException.
        return UnknownPayload(
                type = requireNotNull(type)
        )
    }

    private const val TYPE = "type"
}
