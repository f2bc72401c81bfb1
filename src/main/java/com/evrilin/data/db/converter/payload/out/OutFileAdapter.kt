/*
 * Maps an OutPayload.File to a JSON object holding its url, MIME type and title under the short
 * keys "url", "mm" and "tt", and reads such objects back.
 */
package com.evrilin.data.db.converter.payload.out

import com.evrilin.data.db.entity.OutPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal object OutFileAdapter : Adapter<OutPayload.File> {

  private const val URL = "url"
  private const val MIME = "mm"
  private const val TITLE = "tt"

  override fun JsonWriter.doWrite(value: OutPayload.File) {
    writeObject {
      name(URL).value(value.url)
      name(MIME).value(value.mimeType)
      name(TITLE).value(value.title)
    }
  }

  override fun JsonReader.doRead(): OutPayload.File {
    var url: String? = null
    var mmType: String? = null
    var title: String? = null

    beginObject()
    while (hasNext()) {
      when (nextName()) {
        // Unknown keys are skipped, but a JSON null under any of these three keys makes nextString
        // throw.
        URL -> url = nextString()
        MIME -> mmType = nextString()
        TITLE -> title = nextString()
        else -> skipValue()
      }
    }
    endObject()

    // All three keys must appear, or requireNotNull throws IllegalArgumentException.
    return OutPayload.File(
        url = requireNotNull(url),
        mimeType = requireNotNull(mmType),
        title = requireNotNull(title)
    )
  }
}
