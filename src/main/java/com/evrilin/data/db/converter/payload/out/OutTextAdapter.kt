/*
 * Converts a text outgoing payload to and from a compact JSON object. The text is stored under
 * "v", and the keyboard field is handed to OutKeyboardAdapter in both directions, so the two
 * adapters must agree on how the keyboard is encoded.
 */
package com.evrilin.data.db.converter.payload.out

import com.evrilin.data.db.entity.OutPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object OutTextAdapter : Adapter<OutPayload.Text> {

    override fun JsonWriter.doWrite(value: OutPayload.Text) {
        writeObject {
            name(VALUE).value(value.text)
            name(KEYBOARD)
            OutKeyboardAdapter.write(this, value.keyboard)
        }
    }

    override fun JsonReader.doRead(): OutPayload.Text {
        var text: String? = null
        var keyboard: List<String>? = null
        beginObject()
        while (hasNext()) {
            when (nextName()) {
                VALUE -> text = nextString()
                KEYBOARD -> keyboard = OutKeyboardAdapter.read(this)
                else -> skipValue()
            }
        }
        endObject()
        // If "v" is missing, requireNotNull throws IllegalArgumentException. A missing keyboard
        // stays null, and names other than the two keys have their values skipped.
        return OutPayload.Text(
            text = requireNotNull(text),
            keyboard = keyboard
        )
    }

    private const val VALUE = "v"

    private const val KEYBOARD = "kbrd"
}
