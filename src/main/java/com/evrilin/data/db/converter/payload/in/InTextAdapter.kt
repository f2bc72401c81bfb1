/*
 * Converts an InPayload.Text to and from a one-key JSON object that stores the text under "v",
 * skipping any other keys when reading.
 */
package com.evrilin.data.db.converter.payload.`in`

import com.evrilin.data.db.entity.InPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal object InTextAdapter : Adapter<InPayload.Text> {

  private const val VALUE = "v"

  override fun JsonWriter.doWrite(value: InPayload.Text) {
    writeObject {
      name(VALUE).value(value.text)
    }
  }

  override fun JsonReader.doRead(): InPayload.Text {
    var value: String? = null

    beginObject()
    while (hasNext()) {
      when (nextName()) {
        VALUE -> value = nextString()
        else -> skipValue()
      }
    }
    endObject()

    // A missing "v" key makes requireNotNull throw IllegalArgumentException.
    return InPayload.Text(requireNotNull(value))
  }
}
