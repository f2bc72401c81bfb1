/*
 * Reads a SystemPayload.SeqMsgRescheduled from the "sequence_name" and "ts_scheduled" fields of
 * one object, ignoring any others.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object SeqMsgRescheduledJsonReader : Reader<SystemPayload.SeqMsgRescheduled> {

    override fun JsonReader.doRead(): SystemPayload.SeqMsgRescheduled {
        var seqName: String? = null
        // Stays 0 when "ts_scheduled" is absent. A value of 5 becomes 5000.
        var scheduledAt: Long = 0

        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "sequence_name" -> seqName = nextString()
                "ts_scheduled" -> scheduledAt = nextLong() * 1000 // convert seconds to millis
                else -> skipValue()
            }
        }
        endObject()

        // Only the name is required, and its absence throws IllegalArgumentException.
        return SystemPayload.SeqMsgRescheduled(
            name = requireNotNull(seqName),
            tsMs = scheduledAt
        )
    }
}
