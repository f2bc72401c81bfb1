/*
 * Converts a SystemPayload.WidgetAdded to and from JSON with Moshi's streaming reader and writer,
 * keeping only its title under one short key; doRead accepts fields in any order and skips names
 * it does not know.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object WidgetAddedAdapter : Adapter<SystemPayload.WidgetAdded> {

    private const val TITLE = "tt"

    override fun JsonWriter.doWrite(value: SystemPayload.WidgetAdded) {
        writeObject {
            name(TITLE).value(value.title)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.WidgetAdded {
        val options = JsonReader.Options.of(TITLE)
        beginObject()
        var title: String? = null

        while (hasNext()) {
            // selectName returns the index of the matched name in options, or -1 for any other
            // name, which falls to skipValue.
            when (selectName(options)) {
                0 -> title = nextString()
                else -> skipValue()
            }
        }
        endObject()

        // A missing title key throws IllegalArgumentException here; a JSON null value for it
        // already fails inside nextString.
        return SystemPayload.WidgetAdded(requireNotNull(title))
    }
}
