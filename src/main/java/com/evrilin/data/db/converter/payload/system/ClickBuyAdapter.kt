/*
 * Writes and reads the buy-click system payload as a JSON object with a single caption under key
 * "c". This is the same layout that ClickActionAdapter uses for its own payload.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object ClickBuyAdapter : Adapter<SystemPayload.ClickBuy> {

    override fun JsonWriter.doWrite(value: SystemPayload.ClickBuy) {
        writeObject {
            name(CAPTION).value(value.caption)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.ClickBuy {
        // The options list holds only CAPTION, so a match from selectName always yields index 0.
        val options = JsonReader.Options.of(CAPTION)
        beginObject()
        var caption: String? = null
        while (hasNext()) {
            when (selectName(options)) {
                0 -> caption = nextString()
                else -> skipValue()
            }
        }
        endObject()
        // requireNotNull rejects input that lacks a caption.
        return SystemPayload.ClickBuy(
            caption = requireNotNull(caption)
        )
    }

    private const val CAPTION = "c"
}
