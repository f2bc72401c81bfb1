/*
 * Parses a tag-added system payload from one JSON object, keeping only its "title" string as the
 * tag name; SystemModelJsonReader calls it for TYPE_TAG_ADDED.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object TagAddedJsonReader : Reader<SystemPayload.TagAdded> {
    override fun JsonReader.doRead(): SystemPayload.TagAdded {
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

        // Fails with IllegalArgumentException from requireNotNull when no title key was read.
        return SystemPayload.TagAdded(
            name = requireNotNull(title)
        )
    }
}
