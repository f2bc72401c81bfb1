/*
 * Turns a JSON array of button objects into their caption strings, in array order. A JSON null
 * yields null instead of a list.
 */
package com.evrilin.data.api.adapter.message.out

import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object KeyboardJsonReader : Reader<List<String>?> {

    override fun JsonReader.doRead(): List<String>? {
        if (peek() == JsonReader.Token.NULL) {
            skipValue()
            return null
        }
        val buttons = mutableListOf<String>()
        beginArray()
        while (hasNext()) {
            var caption: String? = null
            // selectName returns 0 for "caption" and -1 for any other name, which is then skipped.
            val options = JsonReader.Options.of("caption")
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> caption = nextString()
                    else -> skipValue()
                }
            }
            endObject()
            // Objects without a caption are dropped, so [{"caption":"A"},{}] gives ["A"], and []
            // gives an empty list rather than null.
            if (caption != null) {
                buttons += caption
            }
        }
        endArray()
        return buttons
    }
}
