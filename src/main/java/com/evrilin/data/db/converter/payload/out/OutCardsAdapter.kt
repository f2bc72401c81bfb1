/*
 * Wraps cards in a JSON array: writing emits only the first card, and reading collects every card
 * that OutCardAdapter returns as non-null.
 */
package com.evrilin.data.db.converter.payload.out

import com.evrilin.data.db.entity.OutPayload
import com.evrilin.ex.writeArray
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal object OutCardsAdapter : Adapter<OutPayload.Cards> {
  override fun JsonWriter.doWrite(value: OutPayload.Cards) {
    writeArray {
      OutCardAdapter.write(this, value.first)
    }
  }

  override fun JsonReader.doRead(): OutPayload.Cards {
    val cards = mutableListOf<OutPayload.Card>()

    beginArray()
    while (hasNext()) {
      (OutCardAdapter.read(this))?.let {
        cards += it
      }
    }
    // An empty array, or one whose cards all read as null, makes cards[0] below throw
    // IndexOutOfBoundsException.
    endArray()

    // Only the first card is kept.
    return OutPayload.Cards(
        first = cards[0]
    )
  }
}
