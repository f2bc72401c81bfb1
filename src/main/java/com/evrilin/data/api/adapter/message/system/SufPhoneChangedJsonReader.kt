/*
 * Reads a phone-changed system payload from one JSON object into a required caption and optional
 * previous and current values, for TYPE_USER_SUF_PHONE_CHANGED in SystemModelJsonReader.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object SufPhoneChangedJsonReader : Reader<SystemPayload.SufPhoneChanged> {
    override fun JsonReader.doRead(): SystemPayload.SufPhoneChanged {
        var fieldCaption: String? = null
        var oldValue: String? = null
        var value: String? = null

        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "field_caption" -> fieldCaption = nextString()
                "old_value" -> oldValue = if (peek() != JsonReader.Token.NULL) nextString() else nextNull<String>()
                "value" -> value = if (peek() != JsonReader.Token.NULL) nextString() else nextNull<String>()
                else -> skipValue()
            }
        }
        endObject()

        // Only a missing caption fails, through requireNotNull throwing IllegalArgumentException;
        // old and new are null when their key is absent or explicitly null.
        return SystemPayload.SufPhoneChanged(
            caption = requireNotNull(fieldCaption),
            old = oldValue,
            new = value
        )
    }
}
