/*
 * Converts an InPayload.Audio to and from a JSON object that holds one url string. When reading,
 * any other keys are skipped.
 */
package com.evrilin.data.db.converter.payload.`in`

import com.evrilin.data.db.entity.InPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object InAudioAdapter : Adapter<InPayload.Audio> {

    private const val URL = "url"

    override fun JsonWriter.doWrite(value: InPayload.Audio) {
        writeObject {
            name(URL).value(value.url)
        }
    }

    override fun JsonReader.doRead(): InPayload.Audio {
        var url: String? = null

        beginObject()
        while (hasNext()) {
            when (nextName()) {
                URL -> url = nextString()
                else -> skipValue()
            }
        }
        endObject()

        // If the object had no url key, requireNotNull throws IllegalArgumentException, so an
        // empty {} is rejected instead of producing an Audio.
        return InPayload.Audio(url = requireNotNull(url))
    }

}
