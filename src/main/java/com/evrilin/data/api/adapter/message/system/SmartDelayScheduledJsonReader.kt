/*
 * Parses a smart-delay-scheduled system payload from one JSON object, reading the flow name and
 * scheduled time and converting that time to milliseconds; SystemModelJsonReader calls it for
 * TYPE_USER_SMART_DELAY_SCHEDULED.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object SmartDelayScheduledJsonReader : Reader<SystemPayload.SmartDelayScheduled> {
    override fun JsonReader.doRead(): SystemPayload.SmartDelayScheduled {
        var flowName: String? = null
        // Stays 0 when ts_scheduled is absent, which gives tsMs 0; a value of 90 becomes 90000.
        var tsScheduled = 0L

        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "flow_name" -> flowName = nextString()
                "ts_scheduled" -> tsScheduled = nextLong()
                else -> skipValue()
            }
        }
        endObject()

        return SystemPayload.SmartDelayScheduled(
            flow = requireNotNull(flowName),
            // ts_scheduled is in seconds
            tsMs = tsScheduled * 1000
        )
    }
}
