/*
 * Serializes a SystemPayload.FlowSend as a one-key JSON object holding its name under "n", and
 * reads it back. Reading matches keys through a Moshi Options table, so any other key is skipped.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal object FlowSendAdapter : Adapter<SystemPayload.FlowSend> {

    override fun JsonWriter.doWrite(value: SystemPayload.FlowSend) {
        writeObject {
            name(NAME).value(value.name)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.FlowSend {
        var name: String? = null

        val options = JsonReader.Options.of(NAME)
        beginObject()
        while (hasNext()) {
            // selectName returns 0 for "n" and -1 for an unknown name, whose value skipValue then
            // discards.
            when (selectName(options)) {
                0 -> name = nextString()
                else -> skipValue()
            }
        }
        endObject()

        // Throws IllegalArgumentException when no "n" key was seen.
        return SystemPayload.FlowSend(requireNotNull(name))
    }

    private const val NAME = "n"
}
