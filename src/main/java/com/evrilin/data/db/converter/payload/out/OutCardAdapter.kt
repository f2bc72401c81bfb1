/*
 * Serializes an OutPayload.Card as a JSON object of title, subtitle, optional image and keyboard,
 * handing the image and keyboard to OutImageAdapter and OutKeyboardAdapter. Reading accepts a null
 * title or subtitle and leaves absent fields null instead of failing.
 */
package com.evrilin.data.db.converter.payload.out

import com.evrilin.data.db.entity.OutPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal object OutCardAdapter : Adapter<OutPayload.Card> {

  private const val TITLE = "tt"
  private const val SUBTITLE = "st"
  private const val IMAGE = "img"
  private const val KEYBOARD = "kbrd"

  override fun JsonWriter.doWrite(value: OutPayload.Card) {
    writeObject {
      name(TITLE).value(value.title)
      name(SUBTITLE).value(value.subTitle)
      // The image key is written only when an image is present, so a card without one has no "img"
      // entry at all.
      value.image?.let {
        name(IMAGE)
        OutImageAdapter.write(this, it)
      }
      // The keyboard key is written every time, unlike the image.
      name(KEYBOARD)
      OutKeyboardAdapter.write(this, value.keyboard)
    }
  }

  override fun JsonReader.doRead(): OutPayload.Card {
    var title: String? = null
    var subTitle: String? = null
    var image: OutPayload.Image? = null
    var keyboard: List<String>? = null

    beginObject()
    while (hasNext()) {
      when (nextName()) {
        // A JSON null title or subtitle is consumed here because nextString throws on it.
        TITLE -> title = if (peek() != JsonReader.Token.NULL) nextString() else nextNull<String>()
        SUBTITLE -> subTitle = if (peek() != JsonReader.Token.NULL) nextString() else nextNull<String>()
        IMAGE -> image = OutImageAdapter.read(this)
        KEYBOARD -> keyboard = OutKeyboardAdapter.read(this)
      }
    }
    endObject()

    // Any of the four fields whose key never appeared stays null in the built card.
    return OutPayload.Card(
        title = title,
        subTitle = subTitle,
        image = image,
        keyboard = keyboard
    )
  }
}
