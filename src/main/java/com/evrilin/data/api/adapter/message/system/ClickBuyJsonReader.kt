/*
 * Builds a SystemPayload.ClickBuy from the "caption" string of one JSON object and ignores all
 * other fields.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object ClickBuyJsonReader : Reader<SystemPayload.ClickBuy> {

    override fun JsonReader.doRead(): SystemPayload.ClickBuy {
        var caption: String? = null

        val options = JsonReader.Options.of("caption")
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> caption = nextString()
                else -> skipValue()
            }
        }
        endObject()

        // If no caption was read, requireNotNull throws IllegalArgumentException after the whole
        // object has been consumed.
        return SystemPayload.ClickBuy(requireNotNull(caption))
    }
}
