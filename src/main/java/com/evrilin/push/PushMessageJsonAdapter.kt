/*
 * Turns a push payload JSON object into a PushMessage for Moshi. It first scans a peeked copy of
 * the object for the "type" field, then reads the real object and passes only the "custom" value
 * to the adapter chosen by that type. Unknown types are consumed and kept as PushMessage.Unknown.
 * A JSON null yields null, and a missing type throws. toJson returns the constant "push_message"
 * for any message.
 */
package com.evrilin.push

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader.Token.NULL
import com.squareup.moshi.ToJson
import timber.log.Timber

object PushMessageJsonAdapter {

    @FromJson
    fun fromJson(
            reader: JsonReader,
            convAdapter: JsonAdapter<PushMessage.LiveChatMsg?>,
            badgeAdapter: JsonAdapter<PushMessage.Badge?>
    ): PushMessage? {
        val nulledMessage: PushMessage?
        if (reader.peek() == NULL) {
            reader.skipValue()
            nulledMessage = null
        } else {
            var type: String? = null

            // read the type ahead without consuming the object
            val typeOpts = Options.of("type")
            // peekJson gives a separate reader, so "type" is found even when it comes after
            // "custom", and the main stream is left unread.
            val copy = reader.peekJson()
            copy.beginObject()
            while (copy.hasNext()) {
                when (copy.selectName(typeOpts)) {
                    0 -> {
                        // A "type" of JSON null leaves type null, which is then treated as
                        // missing.
                        type = if (copy.peek() != NULL) {
                            copy.nextString()
                        } else {
                            copy.nextNull()
                        }
                    }
                    else -> {
                        copy.skipValue()
                    }
                }
            }
            copy.endObject()

            // This throws before the main reader moves, so {"custom":{}} with no type fails here.
            type ?: throw IllegalArgumentException("No @type attribute")

            val customOpt = Options.of("custom")
            reader.beginObject()
            var pushMessage: PushMessage? = null
            while (reader.hasNext()) {
                when (reader.selectName(customOpt)) {
                    // If "custom" is absent, pushMessage stays null and the method returns null
                    // instead of throwing. If "custom" appears twice, the last one read wins.
                    0 -> when (type) {
                        "msg_text" -> pushMessage = convAdapter.fromJson(reader)
                        "open_thread_count_update" -> pushMessage = badgeAdapter.fromJson(reader)
                        "notify_admin" -> pushMessage = convAdapter.fromJson(reader)?.copy(notifyAdmin = true)
                        else -> {
                            Timber.w("PushMessage: unknown type [$type]")
                            // The custom value must be an object here, and its fields are
                            // discarded one by one.
                            reader.beginObject()
                            while (reader.hasNext()) {
                                reader.skipName()
                                reader.skipValue()
                            }
                            reader.endObject()
                            pushMessage = PushMessage.Unknown(type)
                        }
                    }
                    else -> {
                        // Any other key, including "type" itself, is skipped, because the type was
                        // already read from the copy.
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            nulledMessage = pushMessage
        }

        return nulledMessage
    }

    @ToJson
    fun toJson(pushMessage: PushMessage): String {
        return "push_message"
    }
}
