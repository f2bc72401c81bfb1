/*
 * Reads the "description" string of one JSON object into a SystemPayload.OutSms and ignores all
 * other fields.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object OutSmsJsonReader : Reader<SystemPayload.OutSms> {

    override fun JsonReader.doRead(): SystemPayload.OutSms {
        var description: String? = null

        val options = JsonReader.Options.of("description")
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> description = nextString()
                else -> skipValue()
            }
        }
        endObject()

        // A missing description throws IllegalArgumentException here. A JSON null one already
        // fails in nextString.
        return SystemPayload.OutSms(requireNotNull(description))
    }
}
