/*
 * Parses a tag-removed system payload from one JSON object, keeping only its "title" string as the
 * tag name; SystemModelJsonReader calls it for TYPE_TAG_REMOVED.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object TagRemovedJsonReader : Reader<SystemPayload.TagRemoved> {
    override fun JsonReader.doRead(): SystemPayload.TagRemoved {
        var title: String? = null

        val options = JsonReader.Options.of("title")

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> title = nextString()
                else -> skipValue()
            }
        }
        endObject()

        // Throws IllegalArgumentException via requireNotNull when title never appeared.
        return SystemPayload.TagRemoved(
            name = requireNotNull(title)
        )
    }
}
