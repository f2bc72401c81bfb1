/*
 * Turns the JSON payload of a system message into an ApiMessageModel.System, choosing the parser
 * from the type string passed in. Each known type goes to its own reader object, which returns a
 * SystemPayload subtype. Unrecognised types are logged, their object is skipped in full, and they
 * are kept as SystemPayload.Unknown, so one unfamiliar event does not stop parsing of the message.
 */
package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.api.dto.ApiMessageModel
import com.evrilin.data.api.dto.TYPE_CLICK_ACTION
import com.evrilin.data.api.dto.TYPE_CLICK_BUY
import com.evrilin.data.api.dto.TYPE_CLICK_URL
import com.evrilin.data.api.dto.TYPE_FLOW_SEND_FROM_LC
import com.evrilin.data.api.dto.TYPE_MSGOUT_SMS
import com.evrilin.data.api.dto.TYPE_RULE_TRIGGERED
import com.evrilin.data.api.dto.TYPE_SEQ_ADDED
import com.evrilin.data.api.dto.TYPE_SEQ_REMOVED
import com.evrilin.data.api.dto.TYPE_TAG_ADDED
import com.evrilin.data.api.dto.TYPE_TAG_REMOVED
import com.evrilin.data.api.dto.TYPE_USER_CUF_SET
import com.evrilin.data.api.dto.TYPE_USER_CUF_UNSET
import com.evrilin.data.api.dto.TYPE_USER_SEQUENCE_MESSAGE_RESCHEDULED
import com.evrilin.data.api.dto.TYPE_USER_SEQUENCE_MESSAGE_SCHEDULED
import com.evrilin.data.api.dto.TYPE_USER_SMART_DELAY_SCHEDULED
import com.evrilin.data.api.dto.TYPE_USER_SUBSCRIBED
import com.evrilin.data.api.dto.TYPE_USER_SUF_EMAIL_CHANGED
import com.evrilin.data.api.dto.TYPE_USER_SUF_PHONE_CHANGED
import com.evrilin.data.api.dto.TYPE_USER_UNSUBSCRIBED
import com.evrilin.data.api.dto.TYPE_WIDGET_ADDED
import com.evrilin.data.db.entity.SystemPayload
import com.squareup.moshi.JsonReader
import timber.log.Timber

object SystemModelJsonReader {
    /**
     * Only forwards to doRead; the reader must be positioned at the payload value when called.
     */
    fun read(reader: JsonReader, type: String): ApiMessageModel.System = doRead(reader, type)

    private fun doRead(reader: JsonReader, type: String): ApiMessageModel.System {
        val payload: SystemPayload = when (type) {
            TYPE_SEQ_REMOVED -> SeqRemovedJsonReader.read(reader)
            TYPE_CLICK_BUY -> ClickBuyJsonReader.read(reader)
            TYPE_CLICK_URL -> ClickUrlJsonReader.read(reader)
            TYPE_SEQ_ADDED -> SeqAddedJsonReader.read(reader)
            TYPE_USER_CUF_SET -> CufSetJsonReader.read(reader)
            TYPE_USER_CUF_UNSET -> CufUnsetJsonReader.read(reader)
            TYPE_USER_SEQUENCE_MESSAGE_SCHEDULED -> SeqMsgScheduledJsonReader.read(reader)
            TYPE_USER_UNSUBSCRIBED -> UserUnsubscribedJsonReader.read(reader)
            TYPE_RULE_TRIGGERED -> RuleTriggeredJsonReader.read(reader)
            TYPE_USER_SUBSCRIBED -> UserSubscribedJsonReader.read(reader)
            TYPE_CLICK_ACTION -> ClickActionJsonReader.read(reader)
            TYPE_USER_SEQUENCE_MESSAGE_RESCHEDULED -> SeqMsgRescheduledJsonReader.read(reader)
            TYPE_USER_SUF_PHONE_CHANGED -> SufPhoneChangedJsonReader.read(reader)
            TYPE_MSGOUT_SMS -> OutSmsJsonReader.read(reader)
            TYPE_FLOW_SEND_FROM_LC -> FlowSendJsonReader.read(reader)
            TYPE_USER_SUF_EMAIL_CHANGED -> SufEmailChangedJsonReader.read(reader)
            TYPE_WIDGET_ADDED -> WidgetAddedJsonReader.read(reader)
            TYPE_USER_SMART_DELAY_SCHEDULED -> SmartDelayScheduledJsonReader.read(reader)
            TYPE_TAG_ADDED -> TagAddedJsonReader.read(reader)
            TYPE_TAG_REMOVED -> TagRemovedJsonReader.read(reader)
            else -> {
                // Logs the type as a warning, then drains the object so the reader ends just past
                // it and its fields are not left for the caller to read by mistake.
                Timber.w("SystemPayload: unknown type [$type]")
                // Assumes the payload is a JSON object; any other token makes beginObject throw.
                reader.beginObject()
                while (reader.hasNext()) {
                    // Each property is skipped as a name and then its value, and skipValue passes
                    // over a whole nested object or array, so names and values stay paired.
                    reader.skipName()
                    reader.skipValue()
                }
                reader.endObject()

                // Keeps the raw type string on the payload instead of dropping the message.
                SystemPayload.Unknown(type)
            }
        }

        return ApiMessageModel.System(
            payload = payload
        )
    }
}
