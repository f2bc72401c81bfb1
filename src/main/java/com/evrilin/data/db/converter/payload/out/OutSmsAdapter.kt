/*
 * Reads and writes an Sms payload as an object whose string field "v" carries the message text.
 */
package com.evrilin.data.db.converter.payload.out

import com.evrilin.data.db.entity.OutPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object OutSmsAdapter : Adapter<OutPayload.Sms> {

    private const val VALUE = "v"

    override fun JsonReader.doRead(): OutPayload.Sms {
        var value: String? = null

        beginObject()

        while (hasNext()) {
            when (nextName()) {
                // Other keys are skipped, so extra fields are tolerated. A JSON null under "v"
                // makes nextString throw.
                VALUE -> value = nextString()
                else -> skipValue()
            }
        }

        endObject()

        // If "v" never appeared, requireNotNull throws IllegalArgumentException.
        return OutPayload.Sms(
            text = requireNotNull(value)
        )
    }

    override fun JsonWriter.doWrite(value: OutPayload.Sms) {
        writeObject { name(VALUE).value(value.text) }
    }
}
