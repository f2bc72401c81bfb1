/*
 * Parses a user-subscribed system payload into a required chns string and an optional flow name;
 * SystemModelJsonReader calls it for TYPE_USER_SUBSCRIBED.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object UserSubscribedJsonReader : Reader<SystemPayload.UserSubscribed> {
    override fun JsonReader.doRead(): SystemPayload.UserSubscribed {
        var chns: String? = null
        var flowName: String? = null

        // Maps each wanted key to a lambda that reads its value into the locals above, using this
        // JsonReader as receiver.
        val fields: Map<String, () -> Unit> = mapOf(
            "chns" to { chns = nextString() },
            "flow_name" to { flowName = if (peek() != JsonReader.Token.NULL) nextString() else nextNull<String>() }
        )
        // Only context is matched at the top level, so chns or flow_name outside it is not read.
        val options = JsonReader.Options.of("context")

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // the fields live in the nested "context" object
                0 -> {
                    beginObject()
                    while (hasNext()) {
                        val name = nextName()
                        // invoke returns Unit, which is non-null, so skipValue runs only for keys
                        // missing from fields.
                        fields[name]?.invoke() ?: skipValue()
                    }
                    endObject()
                }

                else -> skipValue()
            }
        }
        endObject()

        // With no context object or no chns inside it, requireNotNull throws.
        return SystemPayload.UserSubscribed(
            chns = requireNotNull(chns),
            flow = flowName
        )
    }
}
