/*
 * Converts an OutPayload to and from JSON as an object whose key names the subtype and whose value
 * holds that subtype's fields. Each field body goes to the matching per-subtype adapter. Reading
 * walks the keys and lets the tag pick the adapter. Writing picks the tag from the subtype and
 * passes it, with the sub-adapter's write, to writeObject.
 */
package com.evrilin.data.db.converter.payload.out

import com.evrilin.data.db.entity.OutPayload
import com.evrilin.ex.checkAllMatched
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object OutPayloadAdapter: Adapter<OutPayload> {

    private const val TEXT = "txt"
    private const val SMS = "sms"
    private const val IMAGE = "img"
    private const val GIF = "gif"
    private const val FILE = "file"
    private const val QUESTION = "qn"
    private const val CARD = "card"
    private const val CARDS = "cards"
    private const val UNKNOWN = "ukwn"

    override fun JsonReader.doRead(): OutPayload {
        // Stays null until a tag key is read, so an empty object such as {} reaches requireNotNull
        // and throws.
        var payload: OutPayload? = null

        beginObject()

        // Every key is treated as a tag, so for {"txt":{…},"img":{…}} the later "img" payload
        // overwrites the earlier one and is returned.
        while (hasNext()) {
            val type = nextName()
            // An unrecognised key throws IllegalStateException rather than being skipped, so one
            // stray field makes the whole payload unreadable.
            when (type) {
                TEXT -> payload = OutTextAdapter.read(this)
                SMS -> payload = OutSmsAdapter.read(this)
                IMAGE -> payload = OutImageAdapter.read(this)
                GIF -> payload = OutGifAdapter.read(this)
                FILE -> payload = OutFileAdapter.read(this)
                CARD -> payload = OutCardAdapter.read(this)
                CARDS -> payload = OutCardsAdapter.read(this)
                QUESTION -> payload = OutQuestionAdapter.read(this)
                UNKNOWN -> payload = OutUnknownAdapter.read(this)
                else -> error("Unsupported @type $type")
            }
        }

        endObject()
        return requireNotNull(payload)
    }

    /**
     * Each branch writes the same tag string that doRead dispatches on. A new OutPayload subtype
     * therefore needs a branch here and a matching case in doRead.
     */
    override fun JsonWriter.doWrite(value: OutPayload) = when (value) {
        is OutPayload.Text -> writeObject(TEXT) { OutTextAdapter.write(this, value) }
        is OutPayload.Sms -> writeObject(SMS) { OutSmsAdapter.write(this, value) }
        is OutPayload.Image -> writeObject(IMAGE) { OutImageAdapter.write(this, value) }
        is OutPayload.Gif -> writeObject(GIF) { OutGifAdapter.write(this, value) }
        is OutPayload.File -> writeObject(FILE) { OutFileAdapter.write(this, value) }
        is OutPayload.Card -> writeObject(CARD) { OutCardAdapter.write(this, value) }
        is OutPayload.Cards -> writeObject(CARDS) { OutCardsAdapter.write(this, value) }
        is OutPayload.Question -> writeObject(QUESTION) { OutQuestionAdapter.write(this, value) }
        is OutPayload.Unknown -> writeObject(UNKNOWN) { OutUnknownAdapter.write(this, value) }
    }.checkAllMatched
}
