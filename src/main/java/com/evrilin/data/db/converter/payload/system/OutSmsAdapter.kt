/*
 * Writes a SystemPayload.OutSms as a JSON object with its description under "desc", and parses it
 * back. The reader accepts extra keys by skipping their values, but the "desc" key is required.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal object OutSmsAdapter : Adapter<SystemPayload.OutSms> {

    override fun JsonWriter.doWrite(value: SystemPayload.OutSms) {
        writeObject {
            name(DESCRIPTION).value(value.description)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.OutSms {
        var description: String? = null

        val options = JsonReader.Options.of(DESCRIPTION)
        beginObject()
        while (hasNext()) {
            // Index 0 is "desc", the only entry in options. Any other name gives -1 and falls to
            // skipValue, so unknown fields don't break the read.
            when (selectName(options)) {
                0 -> description = nextString()
                else -> skipValue()
            }
        }
        endObject()

        // An object lacking "desc" ends with requireNotNull throwing IllegalArgumentException.
        return SystemPayload.OutSms(requireNotNull(description))
    }

    private const val DESCRIPTION = "desc"
}
