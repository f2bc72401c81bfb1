/*
 * Reads and writes a Question payload as an object whose single string field "v" holds the
 * question's text.
 */
package com.evrilin.data.db.converter.payload.out

import com.evrilin.data.db.entity.OutPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object OutQuestionAdapter : Adapter<OutPayload.Question> {

    private const val VALUE = "v"

    override fun JsonReader.doRead(): OutPayload.Question {
        // selectName returns 0 for "v" and -1 for any other name, and those other values are
        // skipped.
        val options = JsonReader.Options.of(VALUE)

        var value: String? = null

        beginObject()

        while (hasNext()) {
            when (selectName(options)) {
                0 -> value = nextString()
                else -> skipValue()
            }
        }

        endObject()

        // A missing "v" key leaves value null and throws here.
        return OutPayload.Question(requireNotNull(value))
    }

    override fun JsonWriter.doWrite(value: OutPayload.Question) {
        writeObject { name(VALUE).value(value.text) }
    }
}
