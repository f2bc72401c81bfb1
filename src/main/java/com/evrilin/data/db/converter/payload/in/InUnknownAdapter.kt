/*
 * Stores the type string of an InPayload.Unknown under "type" in a JSON object and reads it back,
 * failing when that key is absent.
 */
package com.evrilin.data.db.converter.payload.`in`

import com.evrilin.data.db.entity.InPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal object InUnknownAdapter : Adapter<InPayload.Unknown> {

  private const val TYPE = "type"

  override fun JsonWriter.doWrite(value: InPayload.Unknown) {
    writeObject {
      name(TYPE).value(value.type)
    }
  }

  override fun JsonReader.doRead(): InPayload.Unknown {
    val options = JsonReader.Options.of(TYPE)
    var type: String? = null

    beginObject()
    while (hasNext()) {
      // Index 0 is the only entry in options, so a match means the key is "type"; every other key
      // goes to skipValue.
      if (selectName(options) == 0) {
        type = nextString()
      } else {
        skipValue()
      }
    }
    endObject()

    return InPayload.Unknown(requireNotNull(type))
  }
}
