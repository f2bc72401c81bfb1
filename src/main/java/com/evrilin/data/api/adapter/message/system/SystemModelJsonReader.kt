package com.evrilin.data.api.adapter.message.system

import com.evrilin.data.api.dto.ApiMessageModel
import com.evrilin.data.db.entity.SystemPayload
import com.squareup.moshi.JsonReader
import timber.log.Timber

object SystemModelJsonReader {
    fun read(reader: JsonReader, type: String): ApiMessageModel.System = doRead(reader, type)

    private fun doRead(reader: JsonReader, type: String): ApiMessageModel.System {
        // Each type string picks its reader. Every branch must consume exactly one JSON object so
        // that the caller's reader ends up positioned after the payload.
        val payload: SystemPayload = when (type) {
            "seq_removed" -> SeqRemovedJsonReader.read(reader)
            "click_buy" -> ClickBuyJsonReader.read(reader)
            "click_url" -> ClickUrlJsonReader.read(reader)
            "seq_added" -> SeqAddedJsonReader.read(reader)
            "user_cuf_set" -> CufSetJsonReader.read(reader)
            "user_cuf_unset" -> CufUnsetJsonReader.read(reader)
            "user_sequence_message_scheduled" -> SeqMsgScheduledJsonReader.read(reader)
            "user_unsubscribed" -> UserUnsubscribedJsonReader.read(reader)
            "user_rule_triggered" -> RuleTriggeredJsonReader.read(reader)
            "user_subscribed" -> UserSubscribedJsonReader.read(reader)
            "click_action" -> ClickActionJsonReader.read(reader)
            "user_sequence_message_rescheduled" -> SeqMsgRescheduledJsonReader.read(reader)
            "user_suf_phone_change" -> SufPhoneChangedJsonReader.read(reader)
            "msgout_sms" -> OutSmsJsonReader.read(reader)
            "flow_send_from_lc" -> FlowSendJsonReader.read(reader)
            "user_suf_email_change" -> SufEmailChangedJsonReader.read(reader)
            "widget_added" -> WidgetAddedJsonReader.read(reader)
            "user_smart_delay_scheduled" -> SmartDelayScheduledJsonReader.read(reader)
            "tag_added" -> TagAddedJsonReader.read(reader)
            "tag_removed" -> TagRemovedJsonReader.read(reader)
            else -> {
                // An unrecognized type is drained instead of rejected, so the caller's reader can
                // still move past it. The type string is kept in Unknown.
                Timber.w("SystemPayload: unknown type [$type]")
                // A non-object payload makes beginObject throw here too. Names are skipped without
                // being read because no field is needed.
                reader.beginObject()
                while (reader.hasNext()) {
                    reader.skipName()
                    reader.skipValue()
                }
                reader.endObject()

                SystemPayload.Unknown(type)
            }
        }

        return ApiMessageModel.System(
            payload = payload
        )
    }
}
