/*
 * Reads the "flow_name" string of one JSON object into a SystemPayload.FlowSend, skipping every
 * other field.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object FlowSendJsonReader : Reader<SystemPayload.FlowSend> {

    override fun JsonReader.doRead(): SystemPayload.FlowSend {
        var flowName: String? = null

        val options = JsonReader.Options.of("flow_name")
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> flowName = nextString()
                else -> skipValue()
            }
        }
        endObject()

        // requireNotNull throws IllegalArgumentException when no "flow_name" was present, after
        // the whole object has been consumed.
        return SystemPayload.FlowSend(requireNotNull(flowName))
    }
}
