/*
 * Reads the "rule_name" string of one JSON object into a SystemPayload.RuleTriggered, skipping any
 * other fields.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

object RuleTriggeredJsonReader : Reader<SystemPayload.RuleTriggered> {

    override fun JsonReader.doRead(): SystemPayload.RuleTriggered {
        var ruleName: String? = null

        val options = JsonReader.Options.of("rule_name")
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> ruleName = nextString()
                else -> skipValue()
            }
        }
        endObject()

        // After the object has been read to its end, a missing rule name throws
        // IllegalArgumentException.
        return SystemPayload.RuleTriggered(requireNotNull(ruleName))
    }
}
