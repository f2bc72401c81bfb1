/*
 * Round-trips a SystemPayload.RuleTriggered through a JSON object whose single field "n" carries
 * the rule name. Parsing uses a prebuilt Options table to pick out "n" and ignores any other key.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal object RuleTriggeredAdapter : Adapter<SystemPayload.RuleTriggered> {

    override fun JsonWriter.doWrite(value: SystemPayload.RuleTriggered) {
        writeObject {
            name(NAME).value(value.name)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.RuleTriggered {
        var name: String? = null

        val options = JsonReader.Options.of(NAME)
        beginObject()
        while (hasNext()) {
            // A match on "n" yields 0. Unmatched names return -1 and have their values skipped
            // whole, including nested objects or arrays.
            when (selectName(options)) {
                0 -> name = nextString()
                else -> skipValue()
            }
        }
        endObject()

        // requireNotNull rejects input that had no "n" field with IllegalArgumentException.
        return SystemPayload.RuleTriggered(requireNotNull(name))
    }

    private const val NAME = "n"
}
