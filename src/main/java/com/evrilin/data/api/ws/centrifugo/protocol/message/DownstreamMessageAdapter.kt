/*
 * Turns downstream WebSocket frames into DownstreamMessage values for Moshi. parse first reads the
 * top-level uid and method through throwaway peekJson readers, so the real reader still sits at
 * the start of the frame. It then consumes the whole frame: control methods skip every field and
 * wrap the uid, while "message" frames descend into body.data, where parseData peeks the event and
 * hands the same reader to one per-event parser. Each parser consumes exactly one object, so the
 * enclosing loops stay aligned. Required values go through requireNotNull, which throws
 * IllegalArgumentException.
 */
package com.evrilin.data.api.ws.centrifugo.protocol.message

import com.evrilin.data.api.dto.ApiConversation
import com.evrilin.data.api.dto.ApiMessage
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import timber.log.Timber

object DownstreamMessageAdapter {

    /**
     * The frame must be a JSON object. Both peeks scan the entire object, so uid and method are
     * found wherever they appear among the other keys.
     */
    @FromJson
    fun parse(
        jsonReader: JsonReader,
        messageAdapter: JsonAdapter<ApiMessage>,
        conversationAdapter: JsonAdapter<ApiConversation>,
    ): DownstreamMessage {
        // The 'uid' and 'method' attributes are peeked first to decide how the message is parsed
        var uid: String? = null
        val uidOptions = JsonReader.Options.of("uid")
        // If the key repeats, the last uid wins.
        jsonReader.peekJson().apply {
            beginObject()
            while (hasNext()) {
                when (selectName(uidOptions)) {
                    0 -> uid = nextString()
                    else -> skipValue()
                }
            }
            endObject()
        }

        var method: String? = null
        val methodOptions = JsonReader.Options.of("method")
        // This is a second, independent peek over the same unconsumed object. The first peek has
        // not advanced jsonReader.
        jsonReader.peekJson().apply {
            beginObject()
            while (hasNext()) {
                when (selectName(methodOptions)) {
                    0 -> method = nextString()
                    else -> skipValue()
                }
            }
            endObject()
        }

        var message: DownstreamMessage? = null
        // A missing or unrecognised method goes to the else branch, which leaves message null, so
        // the return throws without consuming the frame.
        when (method) {
            METHOD_SUBSCRIBE -> {
                // The fields were already read by the peeks, so every pair is discarded. For
                // example, {"method":"connect","uid":"7","x":1} ends as Connect("7"). Without a
                // uid, requireNotNull throws.
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    jsonReader.skipName()  // name
                    jsonReader.skipValue() // value
                }
                jsonReader.endObject()
                message = ControlMessage.Subscribe(requireNotNull(uid))
            }
            METHOD_UNSUBSCRIBE -> {
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    jsonReader.skipName()  // name
                    jsonReader.skipValue() // value
                }
                jsonReader.endObject()
                message = ControlMessage.Unsubscribe(requireNotNull(uid))
            }
            METHOD_CONNECT -> {
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    jsonReader.skipName()  // name
                    jsonReader.skipValue() // value
                }
                jsonReader.endObject()
                message = ControlMessage.Connect(requireNotNull(uid))
            }
            "message" -> {
                // Only body is opened, and inside it only data. Every sibling key is skipped, so
                // body and data may appear at any position.
                val bodyOptions = JsonReader.Options.of("body")
                jsonReader.apply {
                    beginObject()
                    while (hasNext()) {
                        when (selectName(bodyOptions)) {
                            // dive objects inside 'body' to get to 'data' attribute
                            0 -> jsonReader.apply {
                                val dataOptions = JsonReader.Options.of("data")
                                beginObject()
                                while (hasNext()) {
                                    when (selectName(dataOptions)) {
                                        // parseData must consume the whole data value, or the
                                        // hasNext and endObject calls at this level would read the
                                        // wrong tokens. If body has no data key, message stays
                                        // null and the return throws.
                                        0 -> message = parseData(jsonReader, messageAdapter, conversationAdapter)
                                        else -> skipValue() // value
                                    }
                                }
                                endObject()
                            }
                            else -> skipValue() // value
                        }
                    }
                    endObject()
                }
            }
            else -> Unit
        }
        // Non-null only when a control branch ran or a data object was found. For example,
        // {"method":"message","body":{}} throws here.
        return requireNotNull(message)
    }

    /**
     * The peek at the event needs the same separate-reader trick as parse. The chosen sub-parser
     * then consumes the data object from its start.
     */
    private fun parseData(
        jsonReader: JsonReader,
        messageAdapter: JsonAdapter<ApiMessage>,
        conversationAdapter: JsonAdapter<ApiConversation>,
    ): DataMessage {
        var event: String? = null
        val options = JsonReader.Options.of("event")
        // in this case I need to peek '@event' inside 'data' to understand what model I am about to parse
        jsonReader.peekJson().apply {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    // An explicit null is consumed with nextNull rather than nextString, which
                    // would throw. A null event therefore reaches the same error as a missing one.
                    0 -> if (peek() != JsonReader.Token.NULL) {
                        event = nextString()
                    } else {
                        event = nextNull()
                    }

                    else -> skipValue()
                }
            }
            endObject()
        }

        // lc_sent and lc_received both become LiveChatMsg, so the direction is not kept in the
        // result. The three thread_* conversation events share a model shape and differ only in
        // the wrapper type.
        return when (val type = event ?: throw IllegalArgumentException("No @event attribute")) {
            // As I used `peekJson` I have to parse JSON as JSON itself
            "lc_sent" -> parseMessage(jsonReader, messageAdapter)
            "lc_received" -> parseMessage(jsonReader, messageAdapter)
            "thread_updated" -> parseThreadUpdated(jsonReader, conversationAdapter) // can parse ConversationUpdated
            "thread_read" -> parseThreadRead(jsonReader, conversationAdapter)
            "thread_messaged" -> parseThreadMessaged(jsonReader, conversationAdapter) // can parse ConversationMessaged
            "thread_user_read" -> parseThreadUserRead(jsonReader)
            "page_thread_counters_updated" -> parsePageOpenThreadCountChanged(jsonReader)
            "mobile_toggle_push" -> parsePageMuteChanged(jsonReader)
            else -> run {
                Timber.w("WebSocket DataMessage: unknown event [$type]")
                // The unknown data object is drained so the caller's loop can continue. An
                // unfamiliar event yields Unknown(type) instead of failing the frame.
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    jsonReader.skipName()  // name
                    jsonReader.skipValue() // value
                }
                jsonReader.endObject()
                Unknown(type)
            }
        }
    }

    /**
     * Reads flat keys directly on the data object, not under model. account_id is stored as
     * pageId.
     */
    private fun parseThreadUserRead(jsonReader: JsonReader): DataMessage {
        var id: String? = null
        var eventId: Long? = null
        var accountId: String? = null

        // Each lambda captures a local var. Keys not in the map are skipped by the elvis, because
        // invoke returns Unit and is therefore never null.
        val fields = mapOf<String, () -> Unit>(
            "id" to { id = jsonReader.nextString() },
            "event_id" to { eventId = jsonReader.nextLong() },
            "account_id" to { accountId = jsonReader.nextString() },
        )
        jsonReader.apply {
            beginObject()
            while (hasNext()) {
                fields[nextName()]?.invoke() ?: skipValue()
            }
            endObject()
        }

        return ConversationUserRead(
            id = requireNotNull(id),
            eventId = requireNotNull(eventId),
            pageId = requireNotNull(accountId)
        )
    }

    /**
     * A missing model key leaves item null, so requireNotNull throws.
     */
    private fun parseThreadMessaged(
        jsonReader: JsonReader,
        conversationAdapter: JsonAdapter<ApiConversation>,
    ): DataMessage {
        var item: ApiConversation? = null
        val options = JsonReader.Options.of("model")
        jsonReader.apply {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    // conversationAdapter consumes the entire model object from the shared reader.
                    0 -> item = conversationAdapter.fromJson(jsonReader)
                    else -> skipValue()
                }
            }
            endObject()
        }
        return ConversationMessaged(
            conversation = requireNotNull(item)
        )
    }

    /**
     * Same traversal as parseThreadMessaged. Only the returned wrapper differs.
     */
    private fun parseThreadUpdated(
        jsonReader: JsonReader,
        conversationAdapter: JsonAdapter<ApiConversation>,
    ): DataMessage {
        var item: ApiConversation? = null
        val options = JsonReader.Options.of("model")
        jsonReader.apply {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> item = conversationAdapter.fromJson(jsonReader)
                    else -> skipValue()
                }
            }
            endObject()
        }
        return ConversationUpdated(
            conversation = requireNotNull(item)
        )
    }

    /**
     * Same traversal again, producing ConversationRead.
     */
    private fun parseThreadRead(
        jsonReader: JsonReader,
        conversationAdapter: JsonAdapter<ApiConversation>,
    ): DataMessage {
        var item: ApiConversation? = null
        val options = JsonReader.Options.of("model")
        jsonReader.apply {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> item = conversationAdapter.fromJson(jsonReader)
                    else -> skipValue()
                }
            }
            endObject()
        }
        return ConversationRead(
            conversation = requireNotNull(item)
        )
    }

    /**
     * Used for both live-chat events. model is decoded with the ApiMessage adapter.
     */
    private fun parseMessage(
        jsonReader: JsonReader,
        messageAdapter: JsonAdapter<ApiMessage>,
    ): DataMessage {
        var item: ApiMessage? = null
        val options = JsonReader.Options.of("model")
        jsonReader.apply {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> item = messageAdapter.fromJson(jsonReader)
                    else -> skipValue()
                }
            }
            endObject()
        }
        return LiveChatMsg(
            message = requireNotNull(item)
        )
    }

    /**
     * Reads data.model.page_id and data.model.thread_counters.opened. For example,
     * {"model":{"page_id":"p1","thread_counters":{"opened":3,"closed":9}}} gives
     * PageOpenThreadCountChanged("p1", 3).
     */
    private fun parsePageOpenThreadCountChanged(jsonReader: JsonReader): DataMessage {
        var pageId: String? = null
        var threadCounters: Int? = null
        val fields = mapOf<String, () -> Unit>(
            "page_id" to { pageId = jsonReader.nextString() },
            "thread_counters" to {
                // Keys of thread_counters other than opened are skipped. If opened is absent,
                // threadCounters becomes null and the final requireNotNull throws.
                val options = JsonReader.Options.of("opened")
                var opened: Int? = null
                jsonReader.apply {
                    beginObject()
                    while (hasNext()) {
                        when (selectName(options)) {
                            0 -> opened = nextInt()
                            else -> skipValue()
                        }
                    }
                    endObject()
                }
                threadCounters = opened
            },
        )
        val options = JsonReader.Options.of("model")
        jsonReader.apply {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // Opens the model object itself. The field lambdas then read its keys,
                        // which all share this one reader.
                        jsonReader.beginObject()
                        jsonReader.apply {
                            while (hasNext()) {
                                fields[nextName()]?.invoke() ?: skipValue()
                            }
                        }
                        jsonReader.endObject()
                    }

                    else -> skipValue()
                }
            }
            endObject()
        }
        return PageOpenThreadCountChanged(
            pageId = requireNotNull(pageId),
            openThreadCount = requireNotNull(threadCounters)
        )
    }

    /**
     * Both keys sit directly on data. The boolean must be a JSON true or false for nextBoolean.
     */
    private fun parsePageMuteChanged(jsonReader: JsonReader): DataMessage {
        var accountId: String? = null
        var mobilePushEnabled: Boolean? = null
        val fields = mapOf<String, () -> Unit>(
            "account_id" to { accountId = jsonReader.nextString() },
            "mobile_push_enabled" to { mobilePushEnabled = jsonReader.nextBoolean() },
        )
        jsonReader.apply {
            beginObject()
            while (hasNext()) {
                fields[nextName()]?.invoke() ?: skipValue()
            }
            endObject()
        }
        // Arguments are positional, so their order must match the PageMuteChanged constructor.
        return PageMuteChanged(
            requireNotNull(accountId),
            requireNotNull(mobilePushEnabled)
        )
    }

    @ToJson
    fun toJson(message: DownstreamMessage): String {
        return "ws_message"
    }

    /**
     * These are the method values that trigger a control message. "message" is matched as a
     * literal inside parse.
     */
    private const val METHOD_SUBSCRIBE = "subscribe"
    private const val METHOD_UNSUBSCRIBE = "unsubscribe"
    private const val METHOD_CONNECT = "connect"
}
