/*
 * Converts an OutPayload.Image to and from a JSON object with short keys, handing the nested
 * keyboard under kbrd to OutKeyboardAdapter in both directions. Missing width and height read back
 * as 0.0.
 */
package com.evrilin.data.db.converter.payload.out

import com.evrilin.data.db.entity.OutPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object OutImageAdapter : Adapter<OutPayload.Image> {

    private const val BIG_URL = "b_url"
    private const val SMALL_URL = "sm_url"
    private const val ORIGINAL_URL = "or_url"
    private const val WIDTH = "w"
    private const val HEIGHT = "h"
    private const val KEYBOARD = "kbrd"

    override fun JsonWriter.doWrite(value: OutPayload.Image) {
        writeObject {
            name(BIG_URL).value(value.bigUrl)
            name(SMALL_URL).value(value.smallUrl)
            name(ORIGINAL_URL).value(value.originalUrl)
            name(WIDTH).value(value.width)
            name(HEIGHT).value(value.height)
            // The key name must be written before passing this same writer to OutKeyboardAdapter,
            // so that the array it writes becomes this key's value; for a null keyboard it writes
            // no elements.
            name(KEYBOARD)
            OutKeyboardAdapter.write(this, value.keyboard)
        }
    }

    override fun JsonReader.doRead(): OutPayload.Image {
        var bigUrl: String? = null
        var smallUrl: String? = null
        var originalUrl: String? = null
        var width = 0.0
        var height = 0.0
        // Stays null only when kbrd is absent; when present, OutKeyboardAdapter returns a list, so
        // a null keyboard written above reads back as an empty list.
        var keyboard: List<String>? = null

        beginObject()
        while (hasNext()) {
            when (nextName()) {
                BIG_URL -> bigUrl = nextString()
                SMALL_URL -> smallUrl = nextString()
                // As with the GIF payload, only or_url tolerates JSON null, and peeking avoids
                // calling nextString on it.
                ORIGINAL_URL -> originalUrl = if (peek() != JsonReader.Token.NULL) nextString() else nextNull()
                WIDTH -> width = nextDouble()
                HEIGHT -> height = nextDouble()
                KEYBOARD -> keyboard = OutKeyboardAdapter.read(this)
                else -> skipValue()
            }
        }
        endObject()

        // bigUrl and smallUrl must have been read or requireNotNull throws; keyboard may still be
        // null here.
        return OutPayload.Image(
            requireNotNull(bigUrl),
            requireNotNull(smallUrl),
            originalUrl,
            width,
            height,
            keyboard
        )
    }

}
