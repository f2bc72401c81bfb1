/*
 * Parses a sequence-removed system payload from one JSON object and keeps only its "title" string;
 * SystemModelJsonReader calls it for TYPE_SEQ_REMOVED.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object SeqRemovedJsonReader : Reader<SystemPayload.SeqRemoved> {
    override fun JsonReader.doRead(): SystemPayload.SeqRemoved {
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

        // A missing title leaves it null, so requireNotNull throws IllegalArgumentException; if
        // title repeats, the last value wins.
        return SystemPayload.SeqRemoved(
            name = requireNotNull(title)
        )
    }
}
