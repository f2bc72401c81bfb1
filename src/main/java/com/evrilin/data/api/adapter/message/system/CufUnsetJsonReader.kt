/*
 * Reads a SystemPayload.CufUnset from one object. It requires "field_caption" and accepts
 * "old_value" and "value" as strings, JSON null or absent, ignoring other fields.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object CufUnsetJsonReader : Reader<SystemPayload.CufUnset> {

    override fun JsonReader.doRead(): SystemPayload.CufUnset {
        var fieldCaption: String? = null
        var oldValue: String? = null
        var newValue: String? = null

        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "field_caption" -> fieldCaption = nextString()
                "old_value" -> oldValue = if (peek() != JsonReader.Token.NULL) {
                    nextString()
                } else {
                    // The null token has to be read with nextNull, because nextString throws on
                    // it.
                    nextNull()
                }
                "value" -> newValue = if (peek() != JsonReader.Token.NULL) {
                    nextString()
                } else {
                    nextNull()
                }
                else -> skipValue()
            }
        }
        endObject()

        // A missing caption throws IllegalArgumentException. For example,
        // {"field_caption":"x","old_value":"a"} gives old "a" and new null.
        return SystemPayload.CufUnset(
            caption = requireNotNull(fieldCaption),
            old = oldValue,
            new = newValue
        )
    }
}
