/*
 * Decodes the model of an incoming message by first reading its "type" from a peeked copy of the
 * reader, then letting the matching payload reader consume the real object. Types other than sms,
 * text, image, audio and video are logged and their object is skipped. Such types give an Unknown
 * payload that carries the type name, and every result is wrapped in ApiMessageModel.In.
 */
package com.evrilin.data.api.adapter.message.`in`

import com.evrilin.data.api.dto.ApiMessageModel
import com.evrilin.data.db.entity.InPayload
import com.squareup.moshi.JsonReader
import timber.log.Timber

internal object InModelJsonReader {

    fun read(reader: JsonReader): ApiMessageModel.In = reader.doRead()

    private fun JsonReader.doRead(): ApiMessageModel.In {
        val className = peekJson().readDiscriminator()
        val payload = when (className) {
            "sms" -> InSmsJsonReader.read(this)
            "text" -> InTextJsonReader.read(this)
            "image" -> InImageJsonReader.read(this)
            "audio" -> InAudioJsonReader.read(this)
            "video" -> InVideoJsonReader.read(this)
            else -> {
                Timber.w("InPayload: unknown type [$className]")
                beginObject()
                while (hasNext()) {
                    skipName()
                    skipValue()
                }
                endObject()
                InPayload.Unknown(className)
            }
        }
        return ApiMessageModel.In(payload)
    }

    private fun JsonReader.readDiscriminator(): String {
        val options = JsonReader.Options.of("type")
        var className: String? = null
        beginObject()
        while (hasNext()) {
            if (selectName(options) != 0) {
                skipValue()
                continue
            }
            className = if (peek() != JsonReader.Token.NULL) nextString() else nextNull()
        }
        endObject()
        // Unlike the message-level scan, a missing or null type fails here at once.
        require(className != null) { "No @type attribute" }
        return className
    }

}
