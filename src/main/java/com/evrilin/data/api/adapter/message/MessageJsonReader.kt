/*
 * Moshi adapter that turns a JSON message object into an ApiMessage by reading it in two passes. A
 * peeked copy of the reader is scanned first for the top-level "type" string. That value then
 * picks the model reader when the "model" field is met in the real pass, so the fields may come in
 * any order. Model parsing goes to the in, out or system readers by type group, and an unknown
 * type becomes a System Unknown payload instead of an error.
 */
package com.evrilin.data.api.adapter.message

import com.evrilin.data.api.adapter.message.`in`.InModelJsonReader
import com.evrilin.data.api.adapter.message.out.OutModelJsonReader
import com.evrilin.data.api.adapter.message.system.SystemModelJsonReader
import com.evrilin.data.api.dto.ApiAgent
import com.evrilin.data.api.dto.ApiMessage
import com.evrilin.data.api.dto.ApiMessageModel
import com.evrilin.data.api.dto.TYPES_MSGIN_LC
import com.evrilin.data.api.dto.TYPES_MSGOUT_LC
import com.evrilin.data.api.dto.TYPES_NOTES
import com.evrilin.data.api.dto.TYPES_SYSTEM
import com.evrilin.data.db.entity.SystemPayload
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import timber.log.Timber

internal object MessageJsonReader {

    @FromJson
    fun JsonReader.fromJson(
            agentAdapter: JsonAdapter<ApiAgent>
    ): ApiMessage? {
        // A JSON null decodes to a null message, but the token must still be consumed so the
        // reader moves past it.
        if (this.peek() == JsonReader.Token.NULL) {
            this.skipValue()
            return null
        }
        // The type is read from a peeked copy so the original reader stays at the object start
        val className = peekJson().readDiscriminator()
        return readMessage(className, agentAdapter)
    }

    /**
     * Runs only on the peeked copy, so it may consume the whole object. If "type" appears more
     * than once the last one wins, and a null or missing type gives null, which readMessage then
     * rejects.
     */
    private fun JsonReader.readDiscriminator(): String? {
        val options = JsonReader.Options.of("type")
        var className: String? = null
        beginObject()
        while (hasNext()) {
            if (selectName(options) != 0) {
                skipValue()
                continue
            }
            className = if (peek() != JsonReader.Token.NULL) nextString() else nextNull()
        }
        endObject()
        return className
    }

    @ToJson
    fun toJson(message: ApiMessage): String = "api_message"

    private fun JsonReader.readMessage(
            className: String?,
            agentAdapter: JsonAdapter<ApiAgent>
    ): ApiMessage {

        // Fails with IllegalArgumentException before anything is read from the real reader.
        require(className != null) { "No @type attribute" }

        var messageId: Long? = null
        var pageId: String? = null
        var userId: String? = null
        var model: ApiMessageModel? = null
        var timestamp = 0L
        var sortId = 0L

        beginObject()
        while (hasNext()) {
            // The index returned is the position of the name in MESSAGE_NAMES, and -1 for any
            // other name falls to the skip branch.
            when (selectName(MESSAGE_NAMES)) {
                0 -> messageId = if (peek() == JsonReader.Token.NULL) nextNull() else nextLong()
                1 -> pageId = nextString()
                2 -> userId = nextString()
                3 -> model = readMessageModel(className, agentAdapter)
                4 -> timestamp = nextLong()
                5 -> sortId = nextLong()
                else -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // page_id, user_id and model are required, while message_id may be absent or null and
        // timestamp and sort_id default to 0.
        requireNotNull(pageId)
        requireNotNull(userId)
        requireNotNull(model)

        // The timestamp is multiplied by 1000, so a value of 5 is stored as 5000.
        return ApiMessage(
                messageId,
                pageId,
                userId,
                className,
                model,
                timestamp * 1000,
                sortId
        )
    }

    private fun JsonReader.readMessageModel(
            className: String,
            agentAdapter: JsonAdapter<ApiAgent>
    ): ApiMessageModel {
        return when {
            // Groups are checked in this order and the first match wins; notes use the same reader
            // as outgoing models.
            className in TYPES_MSGIN_LC -> InModelJsonReader.read(this)
            className in TYPES_MSGOUT_LC -> OutModelJsonReader.read(this, agentAdapter)
            className in TYPES_NOTES -> OutModelJsonReader.read(this, agentAdapter)
            className in TYPES_SYSTEM -> SystemModelJsonReader.read(this, className)
            else -> {
                // The whole model object is consumed so the outer loop stays aligned on the next
                // field.
                Timber.w("ApiMessageModel: unknown type [$className]")
                beginObject()
                while (hasNext()) {
                    skipName()
                    skipValue()
                }
                endObject()
                ApiMessageModel.System(SystemPayload.Unknown(className))
            }
        }
    }

    /**
     * The order of these names must match the indices in the when branches of readMessage.
     */
    private val MESSAGE_NAMES = JsonReader.Options.of(
            "message_id",
            "page_id",
            "user_id",
            "model",
            "timestamp",
            "sort_id"
    )

}
