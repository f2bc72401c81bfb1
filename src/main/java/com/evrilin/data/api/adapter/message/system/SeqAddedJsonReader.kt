/*
 * Builds a SystemPayload.SeqAdded from the "title" string of one JSON object, skipping other
 * fields.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object SeqAddedJsonReader : Reader<SystemPayload.SeqAdded> {

    override fun JsonReader.doRead(): SystemPayload.SeqAdded {
        var seqName: String? = null

        // The name is taken from the "title" key, so an object carrying only some other name field
        // fails the check below.
        val options = JsonReader.Options.of("title")
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> seqName = nextString()
                else -> skipValue()
            }
        }
        endObject()

        return SystemPayload.SeqAdded(requireNotNull(seqName))
    }
}
