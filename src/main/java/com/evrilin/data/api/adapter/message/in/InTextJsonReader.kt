/*
 * Reads an incoming text payload, taking its required text field and skipping any other field.
 */
package com.evrilin.data.api.adapter.message.`in`

import com.evrilin.data.db.entity.InPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

internal object InTextJsonReader : Reader<InPayload.Text> {

    override fun JsonReader.doRead(): InPayload.Text {
        var text: String? = null

        val map = mapOf(
                "text" to { text = nextString() }
        )

        beginObject()
        while (hasNext()) {
            val read = map[nextName()]
            if (read != null) {
                read()
            } else {
                skipValue()
            }
        }
        endObject()

        // text is captured and changed by the lambda, so it cannot be smart-cast, and orEmpty
        // supplies the non-null type after the check.
        requireNotNull(text)
        return InPayload.Text(text.orEmpty())
    }

}
