/*
 * Maps SystemPayload.TagAdded to and from a JSON object that holds the tag name under "n". The
 * reader accepts other fields around it, but "n" must be present.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object TagAddedAdapter : Adapter<SystemPayload.TagAdded> {
    private const val NAME = "n"

    override fun JsonWriter.doWrite(value: SystemPayload.TagAdded) {
        writeObject {
            name(NAME).value(value.name)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.TagAdded {
        // Options holds only one name, so selectName returns 0 only for "n". Every other result
        // goes to skipValue.
        val options = JsonReader.Options.of(NAME)
        var name: String? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    name = nextString()
                }
                else -> skipValue()
            }
        }
        endObject()

        // An object without "n" throws IllegalArgumentException here. A repeated "n" keeps its
        // last value.
        return SystemPayload.TagAdded(requireNotNull(name))
    }
}
