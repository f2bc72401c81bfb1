/*
 * Reads the "caption" string of one JSON object into a SystemPayload.ClickAction, skipping every
 * other field.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object ClickActionJsonReader : Reader<SystemPayload.ClickAction> {

    override fun JsonReader.doRead(): SystemPayload.ClickAction {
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

        // The object is fully consumed before this check. A missing caption throws
        // IllegalArgumentException here, and a null caption already failed in nextString.
        return SystemPayload.ClickAction(requireNotNull(caption))
    }
}
