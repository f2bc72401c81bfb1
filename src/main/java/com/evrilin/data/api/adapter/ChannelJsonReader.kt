/*
 * Decodes an LcChannel from JSON in two passes: a peeked copy of the reader scans the object for
 * its "type" string, then the original, still unconsumed reader goes to the parser for that type.
 * The "facebook" and "sms" types produce Fb and Sms with their enabled flag, and any other type
 * becomes Unknown.
 */
package com.evrilin.data.api.adapter

import com.evrilin.data.db.entity.LcChannel
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

object ChannelJsonReader {

    @FromJson
    fun fromJson(jsonReader: JsonReader): LcChannel {
        val options = JsonReader.Options.of("type")
        var canonicalName: String? = null
        // Look ahead for the type without consuming the original reader
        val reader = jsonReader.peekJson()
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null type leaves canonicalName null, so requireNotNull below throws just
                // as it does when the field is absent.
                0 -> canonicalName = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        requireNotNull(canonicalName) { "No @type attribute" }

        return when (canonicalName) {
            "facebook" -> readFbChannel(jsonReader)
            "sms" -> readSmsChannel(jsonReader)
            // The unknown channel's object is skipped so the next value is read from its start.
            else -> LcChannel.Unknown(canonicalName).also { jsonReader.skipValue() }
        }
    }

    @ToJson
    fun toJson(channel: LcChannel): String {
        return "lc_channel"
    }

    /**
     * Reads the whole object from the original reader, skipping the type field and any other names
     * besides enabled.
     */
    private fun readSmsChannel(jsonReader: JsonReader): LcChannel.Sms {
        val options = JsonReader.Options.of("enabled")
        var enabled: Boolean? = null

        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(options)) {
                0 -> enabled = jsonReader.nextBoolean()
                else -> jsonReader.skipValue()
            }
        }
        jsonReader.endObject()

        // An absent enabled field throws from requireNotNull, while a JSON null there fails inside
        // nextBoolean instead.
        return LcChannel.Sms(enabled = requireNotNull(enabled))
    }

    private fun readFbChannel(jsonReader: JsonReader): LcChannel.Fb {
        val options = JsonReader.Options.of("enabled")
        var enabled: Boolean? = null

        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(options)) {
                0 -> enabled = jsonReader.nextBoolean()
                else -> jsonReader.skipValue()
            }
        }
        jsonReader.endObject()

        return LcChannel.Fb(enabled = requireNotNull(enabled))
    }

}
