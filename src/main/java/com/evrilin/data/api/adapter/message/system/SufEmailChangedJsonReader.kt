/*
 * Parses an email-changed system payload from one JSON object into a required field caption plus
 * optional old and new values; SystemModelJsonReader calls it for TYPE_USER_SUF_EMAIL_CHANGED.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object SufEmailChangedJsonReader : Reader<SystemPayload.SufEmailChanged> {
    override fun JsonReader.doRead(): SystemPayload.SufEmailChanged {
        var fieldCaption: String? = null
        // Both values stay null when their key is absent or holds JSON null; peek is checked first
        // because nextString rejects a null token.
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

        return SystemPayload.SufEmailChanged(
            caption = requireNotNull(fieldCaption),
            old = oldValue,
            new = value
        )
    }
}
