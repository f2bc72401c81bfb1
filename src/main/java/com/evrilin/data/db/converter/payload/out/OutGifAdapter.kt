/*
 * Converts an OutPayload.Gif to and from a JSON object with short keys. doWrite emits every field,
 * and doRead rebuilds the value from keys in any order.
 */
package com.evrilin.data.db.converter.payload.out

import com.evrilin.data.db.entity.OutPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object OutGifAdapter : Adapter<OutPayload.Gif> {

    /**
     * These keys are shared by doWrite and doRead, so renaming one stops doRead from finding that
     * field in JSON written under the old name.
     */
    private const val BIG_URL = "b_url"
    private const val SMALL_URL = "sm_url"
    private const val ORIGINAL_URL = "or_url"
    private const val GIF = "gif"
    private const val WIDTH = "w"
    private const val HEIGHT = "h"

    override fun JsonWriter.doWrite(value: OutPayload.Gif) {
        writeObject {
            name(BIG_URL).value(value.bigUrl)
            name(SMALL_URL).value(value.smallUrl)
            name(ORIGINAL_URL).value(value.originalUrl)
            name(GIF).value(value.gif)
            name(WIDTH).value(value.width)
            name(HEIGHT).value(value.height)
        }
    }

    override fun JsonReader.doRead(): OutPayload.Gif {
        var bigUrl: String? = null
        var smallUrl: String? = null
        var originalUrl: String? = null
        var gif: String? = null
        // Width and height fall back to 0.0 when their keys are absent, while the URL and gif
        // fields are required.
        var width = 0.0
        var height = 0.0

        beginObject()
        while (hasNext()) {
            when (nextName()) {
                BIG_URL -> bigUrl = nextString()
                SMALL_URL -> smallUrl = nextString()
                // Only or_url may hold JSON null; peeking first lets nextNull consume the null and
                // leave originalUrl null.
                ORIGINAL_URL -> originalUrl = if (peek() != JsonReader.Token.NULL) nextString() else nextNull()
                GIF -> gif = nextString()
                WIDTH -> width = nextDouble()
                HEIGHT -> height = nextDouble()
                else -> skipValue()
            }
        }
        endObject()

        // requireNotNull throws IllegalArgumentException if b_url, sm_url or gif never appeared;
        // unknown keys were skipped above, so extra fields do not fail the read.
        return OutPayload.Gif(
            requireNotNull(bigUrl),
            requireNotNull(smallUrl),
            originalUrl,
            requireNotNull(gif),
            width,
            height
        )
    }

}
