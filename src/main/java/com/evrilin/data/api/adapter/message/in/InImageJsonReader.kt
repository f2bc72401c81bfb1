/*
 * Reads an incoming image payload. The url is required, mime_type is optional, and width and
 * height come from a nested image_size object and default to 0.0 when absent.
 */
package com.evrilin.data.api.adapter.message.`in`

import com.evrilin.data.db.entity.InPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

internal object InImageJsonReader : Reader<InPayload.Image> {

    override fun JsonReader.doRead(): InPayload.Image {
        var src: String? = null
        var mimeType: String? = null
        var w = 0.0
        var h = 0.0

        // Each lambda assigns to the local w or h, so looking up a key and calling its entry fills
        // in that dimension.
        val imageSizeMap = mapOf(
                "width" to { w = nextDouble() },
                "height" to { h = nextDouble() }
        )

        beginObject()
        while (hasNext()) {
            when (selectName(IMAGE_NAMES)) {
                0 -> src = nextString()
                // Keys inside image_size other than width and height are skipped along with their
                // values.
                1 -> {
                    beginObject()
                    while (hasNext()) {
                        val read = imageSizeMap[nextName()]
                        if (read != null) {
                            read()
                        } else {
                            skipValue()
                        }
                    }
                    endObject()
                }
                2 -> mimeType = nextString()
                else -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        requireNotNull(src)

        return InPayload.Image(src, mimeType, w, h)
    }

    /**
     * The order of these names must match the indices in the when branches above.
     */
    private val IMAGE_NAMES = JsonReader.Options.of(
            "url",
            "image_size",
            "mime_type"
    )

}
