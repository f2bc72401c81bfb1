/*
 * Reads a widget-added system payload from a JSON object, keeping only the title string and
 * skipping other fields.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object WidgetAddedJsonReader : Reader<SystemPayload.WidgetAdded> {

    override fun JsonReader.doRead(): SystemPayload.WidgetAdded {
        val options = JsonReader.Options.of("title")
        beginObject()
        var title: String? = null
        while (hasNext()) {
            when (selectName(options)) {
                0 -> title = nextString()
                else -> skipValue()
            }
        }
        endObject()
        // If no title key is found, requireNotNull throws IllegalArgumentException, so the title
        // is mandatory.
        return SystemPayload.WidgetAdded(title = requireNotNull(title))
    }

}
