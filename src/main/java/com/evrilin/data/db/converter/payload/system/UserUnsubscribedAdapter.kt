/*
 * Serializes SystemPayload.UserUnsubscribed as a JSON object with "actor" and "fl", and neither
 * field is required. doRead makes one look-ahead pass per field with peekJson. It then consumes
 * the object on the real reader, so the caller's reader ends up past it.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object UserUnsubscribedAdapter : Adapter<SystemPayload.UserUnsubscribed> {
    private const val FLOW = "fl"
    private const val ACTOR = "actor"

    override fun JsonWriter.doWrite(value: SystemPayload.UserUnsubscribed) {
        writeObject {
            name(ACTOR).value(value.actor)
            name(FLOW).value(value.flow)
        }
    }

    override fun JsonReader.doRead(): SystemPayload.UserUnsubscribed {
        var flow: String? = null
        var actor: String? = null

        // Each field is read from its own peeked copy; the original reader then skips the whole object.
        val actorOptions = JsonReader.Options.of(ACTOR)
        // This copy is taken before the original reader calls beginObject, so it starts at the
        // object's opening brace. Reading from it does not move the original reader.
        val actorReader = peekJson()
        actorReader.beginObject()
        while (actorReader.hasNext()) {
            if (actorReader.selectName(actorOptions) != 0) {
                actorReader.skipValue()
                continue
            }
            // A JSON null is consumed with nextNull. An explicit null and an absent "actor"
            // therefore both leave actor null.
            actor = if (actorReader.peek() != JsonReader.Token.NULL) {
                actorReader.nextString()
            } else {
                actorReader.nextNull()
            }
        }
        actorReader.endObject()

        val flowOptions = JsonReader.Options.of(FLOW)
        val flowReader = peekJson()
        flowReader.beginObject()
        while (flowReader.hasNext()) {
            if (flowReader.selectName(flowOptions) != 0) {
                flowReader.skipValue()
                continue
            }
            flow = if (flowReader.peek() != JsonReader.Token.NULL) {
                flowReader.nextString()
            } else {
                flowReader.nextNull()
            }
        }
        flowReader.endObject()

        // Only here does the original reader advance. Without this loop it would still sit before
        // the object after doRead returns.
        beginObject()
        while (hasNext()) {
            skipName()
            skipValue()
        }
        endObject()

        // For example, {"actor":"a","fl":null} gives UserUnsubscribed("a", null), and {} gives
        // both fields null.
        return SystemPayload.UserUnsubscribed(actor, flow)
    }
}
