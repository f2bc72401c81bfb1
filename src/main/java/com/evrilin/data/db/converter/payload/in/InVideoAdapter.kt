/*
 * Writes an InPayload.Video as a JSON object holding only its url under "url" and reads it back,
 * skipping keys it does not know.
 */
package com.evrilin.data.db.converter.payload.`in`

import com.evrilin.data.db.entity.InPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal object InVideoAdapter : Adapter<InPayload.Video> {

  private const val URL = "url"

  override fun JsonWriter.doWrite(value: InPayload.Video) {
    writeObject {
      name(URL).value(value.url)
    }
  }

  override fun JsonReader.doRead(): InPayload.Video {
    var url: String? = null

    beginObject()
    while (hasNext()) {
      when (nextName()) {
        URL -> url = nextString()
        else -> skipValue()
      }
    }
    endObject()

    // Reading an object without "url" throws IllegalArgumentException from requireNotNull.
    return InPayload.Video(requireNotNull(url))
  }
}
