/*
 * Reads the "url" string of one JSON object into a SystemPayload.ClickUrl, skipping any other
 * field.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object ClickUrlJsonReader : Reader<SystemPayload.ClickUrl> {

    override fun JsonReader.doRead(): SystemPayload.ClickUrl {
        var url: String? = null

        val options = JsonReader.Options.of("url")
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> url = nextString()
                else -> skipValue()
            }
        }
        endObject()

        // A missing url throws IllegalArgumentException. A JSON null url fails earlier in
        // nextString.
        return SystemPayload.ClickUrl(requireNotNull(url))
    }
}
