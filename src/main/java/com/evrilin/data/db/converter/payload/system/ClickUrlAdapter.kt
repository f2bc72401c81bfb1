/*
 * Maps the URL click system payload to a JSON object with its url under key "u" and back again,
 * and requires that field when reading.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object ClickUrlAdapter : Adapter<SystemPayload.ClickUrl> {

    override fun JsonWriter.doWrite(value: SystemPayload.ClickUrl) {
        writeObject {
            name(URL).value(value.url)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.ClickUrl {
        val options = JsonReader.Options.of(URL)
        beginObject()
        var url: String? = null
        while (hasNext()) {
            when (selectName(options)) {
                // A JSON null here makes nextString throw rather than store null.
                0 -> url = nextString()
                else -> skipValue()
            }
        }
        endObject()
        // A missing "u" key makes requireNotNull throw IllegalArgumentException.
        return SystemPayload.ClickUrl(
            url = requireNotNull(url)
        )
    }

    private const val URL = "u"
}
