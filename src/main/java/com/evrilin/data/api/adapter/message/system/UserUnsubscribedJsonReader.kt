/*
 * Builds a user-unsubscribed system payload from a JSON object by reading the string at actor.name
 * and the string at context.flow_name, either of which may be null. Each lookup runs on its own
 * peeked copy of the reader, so both passes start at the same object. The real reader is then
 * moved past the whole object so the caller resumes after it.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object UserUnsubscribedJsonReader : Reader<SystemPayload.UserUnsubscribed> {

    override fun JsonReader.doRead(): SystemPayload.UserUnsubscribed {
        var actorName: String? = null
        var flowName: String? = null

        // Nested fields are read from peeked copies; the source object is consumed at the end.
        val actorOptions = JsonReader.Options.of("actor")
        // Peeking leaves the source reader in place, which lets the context pass below read the
        // same object again.
        val actorPeeked = peekJson()
        actorPeeked.beginObject()
        while (actorPeeked.hasNext()) {
            when (actorPeeked.selectName(actorOptions)) {
                0 -> {
                    val nameOptions = JsonReader.Options.of("name")
                    val namePeeked = actorPeeked.peekJson()
                    namePeeked.beginObject()
                    // This is reset each time an actor object is entered, so an actor object with
                    // no name string leaves null.
                    actorName = null
                    while (namePeeked.hasNext()) {
                        when (namePeeked.selectName(nameOptions)) {
                            0 -> actorName = namePeeked.nextString()
                            else -> namePeeked.skipValue()
                        }
                    }
                    namePeeked.endObject()
                }
                else -> actorPeeked.skipValue()
            }
        }
        actorPeeked.endObject()

        val contextOptions = JsonReader.Options.of("context")
        // This is a second independent copy taken from the same unconsumed position, used to find
        // flow_name inside the context object.
        val contextPeeked = peekJson()
        contextPeeked.beginObject()
        while (contextPeeked.hasNext()) {
            when (contextPeeked.selectName(contextOptions)) {
                0 -> {
                    val flowNameOptions = JsonReader.Options.of("flow_name")
                    val flowNamePeeked = contextPeeked.peekJson()
                    flowNamePeeked.beginObject()
                    flowName = null
                    while (flowNamePeeked.hasNext()) {
                        when (flowNamePeeked.selectName(flowNameOptions)) {
                            0 -> flowName = flowNamePeeked.nextString()
                            else -> flowNamePeeked.skipValue()
                        }
                    }
                    flowNamePeeked.endObject()
                }
                else -> contextPeeked.skipValue()
            }
        }
        contextPeeked.endObject()

        // Every name and value is skipped here so the source reader ends up past this object
        // rather than inside it.
        beginObject()
        while (hasNext()) {
            skipName()
            skipValue()
        }
        endObject()
        return SystemPayload.UserUnsubscribed(actorName, flowName)
    }
}
