/*
 * Converts an InPayload.Image to and from a JSON object with short keys for url, mime type, width,
 * height and sticker id. doRead accepts the keys in any order, skips unknown ones and requires
 * only url.
 */
package com.evrilin.data.db.converter.payload.`in`

import com.evrilin.data.db.entity.InPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object InImageAdapter : Adapter<InPayload.Image> {

    private const val URL = "url"
    private const val MIME = "mm"
    private const val WIDTH = "w"
    private const val HEIGHT = "h"
    private const val STICKER = "stkr"

    override fun JsonWriter.doWrite(value: InPayload.Image) {
        writeObject {
            name(URL).value(value.url)
            name(MIME).value(value.mimeType)
            name(WIDTH).value(value.width)
            name(HEIGHT).value(value.height)
            name(STICKER).value(value.stickerId)
        }
    }

    override fun JsonReader.doRead(): InPayload.Image {
        var url: String? = null
        var mimeType: String? = null
        // Width and height default to 0.0 when their keys are missing, so an object with only url
        // reads back as a 0x0 image.
        var width = 0.0
        var height = 0.0
        var stickerId: String? = null

        beginObject()
        while (hasNext()) {
            when (nextName()) {
                URL -> url = nextString()
                // Moshi's nextString throws on a JSON null, so the token is peeked first and
                // nextNull consumes it, leaving mimeType null; stickerId below is read the same
                // way.
                MIME -> mimeType = if (peek() != JsonReader.Token.NULL) nextString() else nextNull<String>()
                WIDTH -> width = nextDouble()
                HEIGHT -> height = nextDouble()
                STICKER -> stickerId = if (peek() != JsonReader.Token.NULL) nextString() else nextNull<String>()
                else -> skipValue()
            }
        }
        endObject()
        return InPayload.Image(
            url = requireNotNull(url),
            mimeType = mimeType,
            width = width,
            height = height,
            stickerId = stickerId
        )
    }

}
