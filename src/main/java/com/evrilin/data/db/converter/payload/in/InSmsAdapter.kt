/*
 * Converts an InPayload.Sms to and from a JSON object whose text sits under the key v; other keys
 * are skipped when reading.
 */
package com.evrilin.data.db.converter.payload.`in`

import com.evrilin.data.db.entity.InPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object InSmsAdapter : Adapter<InPayload.Sms> {

    private const val VALUE = "v"

    override fun JsonWriter.doWrite(value: InPayload.Sms) {
        writeObject {
            name(VALUE).value(value.text)
        }
    }

    override fun JsonReader.doRead(): InPayload.Sms {
        var text: String? = null

        beginObject()
        while (hasNext()) {
            when (nextName()) {
                VALUE -> text = nextString()
                else -> skipValue()
            }
        }
        endObject()

        // A missing v key makes requireNotNull throw IllegalArgumentException, while a JSON null
        // under v makes nextString throw instead.
        return InPayload.Sms(text = requireNotNull(text))
    }

}
