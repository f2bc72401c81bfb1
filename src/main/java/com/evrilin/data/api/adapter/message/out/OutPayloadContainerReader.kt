/*
 * Parses one outgoing-message container from a Moshi JsonReader into a triple of its "_oid"
 * string, its "sender" agent and its list of payloads. The container reader walks the top-level
 * object, and each element of "messages" is handed to readOutPayload. readOutPayload first scans a
 * peekJson copy for the element's "type" and then sends the real reader to a type-specific parser.
 * Attachments repeat this two-step pattern one level deeper for the "data" object. Missing
 * required fields end in IllegalArgumentException from requireNotNull, while unrecognised types
 * are consumed and returned as OutPayload.Unknown.
 */
package com.evrilin.data.api.adapter.message.out

import com.evrilin.data.api.dto.ApiAgent
import com.evrilin.data.db.entity.OutPayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import timber.log.Timber

object OutPayloadContainerReader {

    /**
     * Index order matters: selectName returns 0 for "_oid", 1 for "messages" and 2 for "sender",
     * matching the branches in doRead.
     */
    private val OUT_MESSAGE_NAMES = JsonReader.Options.of("_oid", "messages", "sender")

    /**
     * The agent adapter is passed in rather than built here, so the caller decides how ApiAgent is
     * decoded.
     */
    fun read(reader: JsonReader, agentAdapter: JsonAdapter<ApiAgent>): Triple<String?, ApiAgent?, List<OutPayload>?> {
        return reader.doRead(agentAdapter)
    }

    /**
     * Each element of the triple stays null when its key is absent; payloads is null when
     * "messages" is missing but an empty list when it is present as [].
     */
    private fun JsonReader.doRead(agentAdapter: JsonAdapter<ApiAgent>): Triple<String?, ApiAgent?, List<OutPayload>?> {
        var oid: String? = null
        var agent: ApiAgent? = null
        var payloads: MutableList<OutPayload>? = null
        beginObject()
        while (hasNext()) {
            when (selectName(OUT_MESSAGE_NAMES)) {
                // A JSON null is consumed with nextNull so the reader advances, and oid stays
                // null.
                0 -> oid = if (peek() != JsonReader.Token.NULL) nextString() else nextNull()
                1 -> {
                    // A repeated "messages" key replaces the list, so only the last array is
                    // returned.
                    payloads = mutableListOf()
                    beginArray()
                    while (hasNext()) {
                        val outPayload = readOutPayload()
                        if (outPayload != null) {
                            payloads.add(outPayload)
                        }
                    }
                    endArray()
                }
                // A null or non-object sender is skipped, leaving agent null or at the value set
                // by an earlier "sender" key.
                2 -> if (peek() == JsonReader.Token.BEGIN_OBJECT) {
                    agent = agentAdapter.fromJson(this)
                } else {
                    skipValue()
                }
                else -> {
                    // selectName returns -1 without consuming an unmatched name, so the name must
                    // be skipped before its value.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()

        return Triple(oid, agent, payloads)
    }

    /**
     * The nullable return type lets doRead drop entries, but every branch here yields a payload or
     * throws.
     */
    private fun JsonReader.readOutPayload(): OutPayload? {
        val typeValues = JsonReader.Options.of("type")
        var type: String? = null
        // peekJson reads ahead on a copy, so the real reader is still at the start of the object
        // when it is dispatched by type.
        peekJson().run {
            beginObject()
            while (hasNext()) {
                when (selectName(typeValues)) {
                    0 -> type = if (peek() != JsonReader.Token.NULL) nextString() else nextNull()
                    else -> skipValue()
                }
            }
            endObject()
        }

        // A payload without "type", or with "type": null, aborts the whole container read.
        type ?: throw IllegalArgumentException("No @type attribute")

        return when (type) {
            "text" -> readOutText()
            "sms" -> readOutSms()
            "attachment" -> readOutAttachment()
            "question" -> readOutQuestion()
            "cards" -> readOutCards()
            "card" -> readOutCard()
            else -> {
                // An unknown type such as "video" is consumed key by key so the array loop in
                // doRead can continue, and it is returned as Unknown("video").
                Timber.w("OutPayload: unknown type [$type]")
                beginObject()
                while (hasNext()) {
                    skipName()
                    skipValue()
                }
                endObject()
                // The earlier elvis throw guarantees type is non-null here.
                OutPayload.Unknown(type!!)
            }
        }
    }

    // the keyboard is read ahead via peekJson, before the content is parsed
    private fun JsonReader.readOutAttachment(): OutPayload {
        var keyboard: List<String>? = null
        val topPayloadNames = JsonReader.Options.of("keyboard")
        peekJson().run {
            beginObject()
            while (hasNext()) {
                when (selectName(topPayloadNames)) {
                    0 -> keyboard = KeyboardJsonReader.read(this)
                    else -> skipValue()
                }
            }
            endObject()
        }

        // A missing "content" makes requireNotNull throw IllegalArgumentException.
        var content: OutPayload? = null
        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "content" -> content = readOutAttachmentContent(keyboard)
                else -> skipValue()
            }
        }
        endObject()

        return requireNotNull(content)
    }

    /**
     * The keyboard default is null; it reaches only the image and gif parsers, never the file
     * parser.
     */
    private fun JsonReader.readOutAttachmentContent(keyboard: List<String>? = null): OutPayload {
        var typeValue: String? = null
        var payload: OutPayload? = null
        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "type" -> typeValue = if (peek() != JsonReader.Token.NULL) nextString() else nextNull()
                "data" -> if (peek() == JsonReader.Token.BEGIN_OBJECT) {
                    payload = readOutAttachmentData(keyboard)
                } else {
                    skipValue()
                }
                else -> skipValue()
            }
        }
        endObject()

        // With "type": "image" but no object under "data", this returns Unknown("image, no data");
        // with neither, it returns Unknown("...").
        return payload ?: OutPayload.Unknown(if (typeValue != null) "${typeValue}, no data" else "...")
    }

    /**
     * Uses the same look-ahead then dispatch pattern as readOutPayload, but on the "data" object.
     */
    private fun JsonReader.readOutAttachmentData(keyboard: List<String>? = null): OutPayload {
        var typeValue: String? = null
        val names = JsonReader.Options.of("type")
        peekJson().run {
            beginObject()
            while (hasNext()) {
                when (selectName(names)) {
                    0 -> typeValue = if (peek() != JsonReader.Token.NULL) nextString() else nextNull()
                    else -> skipValue()
                }
            }
            endObject()
        }

        // The "data" object itself must carry a "type", separate from the content-level type.
        typeValue ?: throw IllegalArgumentException("No @type attribute")

        return when (typeValue) {
            "image" -> readOutImage(keyboard)
            "gif" -> readOutGif(keyboard)
            "file" -> readOutFile()
            else -> {
                // The unknown data object is fully consumed, so readOutAttachmentContent can read
                // the keys that follow it.
                Timber.w("OutAttachmentPayload: unknown type [$typeValue]")
                beginObject()
                while (hasNext()) {
                    skipName()
                    skipValue()
                }
                endObject()
                OutPayload.Unknown(typeValue!!)
            }
        }
    }

    private fun JsonReader.readOutImage(keyboard: List<String>? = null): OutPayload.Image {
        var big: String? = null
        var small: String? = null
        var origin: String? = null
        // Width and height stay 0.0 when "image_size" is null, absent or lacks either key.
        var width: Double = 0.0
        var height: Double = 0.0

        // Each lambda writes its captured local when the matching key is seen, so adding a size
        // field needs only a new entry here.
        val imageSize = mapOf<String, () -> Unit>(
            "width" to { width = nextDouble() },
            "height" to { height = nextDouble() },
        )

        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "img_big" -> big = nextString()
                "img_small" -> small = nextString()
                "img_original" -> origin = nextString()
                "image_size" -> if (peek() != JsonReader.Token.NULL) {
                    beginObject()
                    while (hasNext()) {
                        // invoke returns Unit, which is non-null, so skipValue runs only when the
                        // name has no entry in the map.
                        imageSize[nextName()]?.invoke() ?: skipValue()
                    }
                    endObject()
                } else {
                    skipValue()
                }
                else -> skipValue()
            }
        }
        endObject()

        // Both "img_big" and "img_small" are required; "img_original" may be missing and passes
        // null.
        return OutPayload.Image(
            requireNotNull(big),
            requireNotNull(small),
            origin,
            width,
            height,
            keyboard
        )
    }

    /**
     * Reads the same fields as readOutImage plus "gif"; "gif" fills the mp4 argument and
     * "img_small" fills the thumbnail.
     */
    private fun JsonReader.readOutGif(keyboard: List<String>? = null): OutPayload.Gif {
        var mp4: String? = null
        var origin: String? = null
        var thumb: String? = null
        var img: String? = null
        var width: Double = 0.0
        var height: Double = 0.0

        val imageSize = mapOf<String, () -> Unit>(
            "width" to { width = nextDouble() },
            "height" to { height = nextDouble() },
        )

        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "gif" -> mp4 = nextString()
                "img_small" -> thumb = nextString()
                "img_original" -> origin = nextString()
                "img_big" -> img = nextString()
                "image_size" -> if (peek() != JsonReader.Token.NULL) {
                    beginObject()
                    while (hasNext()) {
                        imageSize[nextName()]?.invoke() ?: skipValue()
                    }
                    endObject()
                } else {
                    skipValue()
                }
                else -> skipValue()
            }
        }
        endObject()

        // "img_big", "img_small" and "gif" are all required, so a gif without an image preview is
        // rejected with IllegalArgumentException.
        return OutPayload.Gif(
            requireNotNull(img),
            requireNotNull(thumb),
            origin,
            requireNotNull(mp4),
            width,
            height,
            keyboard
        )
    }

    /**
     * All three fields are required; a missing one throws IllegalArgumentException after the
     * object has been consumed.
     */
    private fun JsonReader.readOutFile(): OutPayload.File {
        var mime: String? = null
        var title: String? = null
        var file: String? = null

        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "file" -> file = nextString()
                "title" -> title = nextString()
                "mime" -> mime = nextString()
                else -> skipValue()
            }
        }
        endObject()

        return OutPayload.File(
            requireNotNull(file),
            requireNotNull(mime),
            requireNotNull(title)
        )
    }

    /**
     * Every field of the resulting card may be null, because no requireNotNull is applied.
     */
    private fun JsonReader.readOutCard(): OutPayload.Card {
        var title: String? = null
        var subtitle: String? = null
        var image: OutPayload.Image? = null
        var keyboard: List<String>? = null

        // The nested "image" is parsed without a keyboard; the card's own keyboard comes from its
        // top-level "keyboard" key.
        val content = mapOf<String, () -> Unit>(
            "title" to { title = nextString() },
            "subtitle" to { subtitle = if (peek() != JsonReader.Token.NULL) nextString() else nextNull() },
            "image" to { image = readOutImage() },
        )
        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "content" -> {
                    beginObject()
                    while (hasNext()) {
                        // Unknown content keys fall through to skipValue, for the same reason as
                        // in readOutImage.
                        content[nextName()]?.invoke() ?: skipValue()
                    }
                    endObject()
                }
                "keyboard" -> keyboard = KeyboardJsonReader.read(this)
                else -> skipValue()
            }
        }
        endObject()

        return OutPayload.Card(
            title,
            subtitle,
            image,
            keyboard,
        )
    }

    // only a single card is supported, any other count is reported as unknown
    private fun JsonReader.readOutCards(): OutPayload {
        // Stays null unless "elements" is present, which makes the requireNotNull below throw.
        var cards: MutableList<OutPayload.Card>? = null
        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "elements" -> {
                    cards = mutableListOf()
                    beginArray()
                    while (hasNext()) {
                        // Every element is fully parsed, even when there are several and the list
                        // is later reported as Unknown.
                        cards.add(readOutCard())
                    }
                    endArray()
                }
                else -> skipValue()
            }
        }
        endObject()

        val elements = requireNotNull(cards)
        // An empty array yields Unknown("cards"), and so does an array of two cards.
        return if (elements.size == 1) OutPayload.Cards(elements[0]) else OutPayload.Unknown("cards")
    }

    // reads {"content": {"text": ...}}
    private fun JsonReader.readOutQuestion(): OutPayload {
        val questionPayloadNames = JsonReader.Options.of("text")
        var text: String? = null

        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "content" -> {
                    beginObject()
                    // The text is reset on each "content" key, so only the last content object
                    // counts; if that object lacks "text", the requireNotNull below throws.
                    text = null
                    while (hasNext()) {
                        when (selectName(questionPayloadNames)) {
                            0 -> text = nextString()
                            else -> skipValue()
                        }
                    }
                    endObject()
                }
                else -> skipValue()
            }
        }
        endObject()

        return OutPayload.Question(requireNotNull(text))
    }

    // reads {"content": {"text": ...}, "keyboard": ...}
    private fun JsonReader.readOutText(): OutPayload.Text {
        val textPayloadNames = JsonReader.Options.of("text")
        var text: String? = null
        var keyboard: List<String>? = null

        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "content" -> {
                    beginObject()
                    // Resetting here means a later "content" without "text" discards text read
                    // from an earlier one.
                    text = null
                    while (hasNext()) {
                        when (selectName(textPayloadNames)) {
                            0 -> text = nextString()

                            else -> skipValue()
                        }
                    }
                    endObject()
                }
                "keyboard" -> keyboard = KeyboardJsonReader.read(this)

                else -> skipValue()
            }
        }
        endObject()

        return OutPayload.Text(requireNotNull(text), keyboard)
    }

    // reads {"content": {"text": ...}}
    private fun JsonReader.readOutSms(): OutPayload.Sms {
        val topPayloadNames = JsonReader.Options.of("content")
        val textPayloadNames = JsonReader.Options.of("text")
        var text: String? = null

        beginObject()
        while (hasNext()) {
            // Only "content" is matched by index 0; every other top-level key is skipped.
            when (selectName(topPayloadNames)) {
                0 -> {
                    beginObject()
                    text = null
                    while (hasNext()) {
                        when (selectName(textPayloadNames)) {
                            0 -> text = nextString()
                            else -> skipValue()
                        }
                    }
                    endObject()
                }
                else -> skipValue()
            }
        }
        endObject()

        // A message with no "content.text" throws IllegalArgumentException, and nothing is
        // returned for it.
        return OutPayload.Sms(requireNotNull(text))
    }
}
