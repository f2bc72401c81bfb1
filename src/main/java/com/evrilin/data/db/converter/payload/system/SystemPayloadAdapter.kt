/*
 * Converts each SystemPayload to and from JSON by wrapping it in an object whose only field name
 * is a short type key and whose value is produced by that type's own adapter. doWrite picks the
 * key and nested adapter from the runtime type, and doRead maps the field name back to the nested
 * adapter that rebuilds the value. Both directions share the key constants, so a key written by
 * one must match a branch in the other for stored data to read back.
 */
package com.evrilin.data.db.converter.payload.system

import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.checkAllMatched
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

// Each payload is stored as an object with a single field named after its type.
object SystemPayloadAdapter : Adapter<SystemPayload> {

    /**
     * These keys are written into stored JSON and matched again on read, so renaming one makes
     * rows saved under the old key fail in doRead with the unsupported-type error.
     */
    private const val CLICK_ACTION = "cl_action"
    private const val CLICK_URL = "cl_url"
    private const val CLICK_BUY = "cl_buy"
    private const val SEQ_ADDED = "seq_add"
    private const val SEQ_REMOVED = "seq_rem"
    private const val FLOW_SEND = "fl_send"
    private const val TAG_ADDED = "tag_add"
    private const val TAG_REMOVED = "tag_rem"
    private const val WIDGET_ADDED = "w_add"
    private const val USER_SUBSCRIBED = "u_sub"
    private const val USER_UNSUBSCRIBED = "u_unsub"
    private const val CUF_SET = "cuf_set"
    private const val CUF_UNSET = "cuf_unset"
    private const val SMART_DELAY_SCHEDULED = "smart_delay_sched"
    private const val RULE_TRIGGERED = "rule"
    private const val SEQ_MSG_SCHEDULED = "seq_msg_sched"
    private const val SEQ_MSG_RESCHEDULED = "seq_msg_resched"
    private const val SUF_PHONE_CHANGED = "suf_phone_chg"
    private const val SUF_EMAIL_CHANGED = "suf_email_chg"
    private const val OUT_SMS = "out_sms"
    /**
     * Unknown payloads get their own key and adapter, so they round-trip like every other subtype.
     */
    private const val UNKNOWN = "ukwn"

    /**
     * The nested adapter writes into the same JsonWriter inside the wrapper object, so it must
     * emit exactly one value for the type field.
     */
    override fun JsonWriter.doWrite(value: SystemPayload) {
        // Using this when as the receiver of checkAllMatched makes it an expression, which Kotlin
        // compiles without an else only if every SystemPayload subtype has a branch, so a new
        // subtype without a branch breaks the build.
        when (value) {
            is SystemPayload.ClickAction ->
                writeObject(CLICK_ACTION) { ClickActionAdapter.write(this, value) }

            is SystemPayload.ClickUrl ->
                writeObject(CLICK_URL) { ClickUrlAdapter.write(this, value) }

            is SystemPayload.ClickBuy ->
                writeObject(CLICK_BUY) { ClickBuyAdapter.write(this, value) }

            is SystemPayload.SeqAdded ->
                writeObject(SEQ_ADDED) { SeqAddedAdapter.write(this, value) }

            is SystemPayload.SeqRemoved ->
                writeObject(SEQ_REMOVED) { SeqRemovedAdapter.write(this, value) }

            is SystemPayload.FlowSend ->
                writeObject(FLOW_SEND) { FlowSendAdapter.write(this, value) }

            is SystemPayload.TagAdded ->
                writeObject(TAG_ADDED) { TagAddedAdapter.write(this, value) }

            is SystemPayload.TagRemoved ->
                writeObject(TAG_REMOVED) { TagRemovedAdapter.write(this, value) }

            is SystemPayload.WidgetAdded ->
                writeObject(WIDGET_ADDED) { WidgetAddedAdapter.write(this, value) }

            is SystemPayload.UserSubscribed ->
                writeObject(USER_SUBSCRIBED) { UserSubscribedAdapter.write(this, value) }

            is SystemPayload.UserUnsubscribed ->
                writeObject(USER_UNSUBSCRIBED) { UserUnsubscribedAdapter.write(this, value) }

            is SystemPayload.CufSet ->
                writeObject(CUF_SET) { CufSetAdapter.write(this, value) }

            is SystemPayload.CufUnset ->
                writeObject(CUF_UNSET) { CufUnsetAdapter.write(this, value) }

            is SystemPayload.SmartDelayScheduled ->
                writeObject(SMART_DELAY_SCHEDULED) { SmartDelayScheduledAdapter.write(this, value) }

            is SystemPayload.RuleTriggered ->
                writeObject(RULE_TRIGGERED) { RuleTriggeredAdapter.write(this, value) }

            is SystemPayload.SeqMsgScheduled ->
                writeObject(SEQ_MSG_SCHEDULED) { SeqMsgScheduledAdapter.write(this, value) }

            is SystemPayload.SeqMsgRescheduled ->
                writeObject(SEQ_MSG_RESCHEDULED) { SeqMsgRescheduledAdapter.write(this, value) }

            is SystemPayload.SufPhoneChanged ->
                writeObject(SUF_PHONE_CHANGED) { SufPhoneChangedAdapter.write(this, value) }

            is SystemPayload.SufEmailChanged ->
                writeObject(SUF_EMAIL_CHANGED) { SufEmailChangedAdapter.write(this, value) }

            is SystemPayload.OutSms ->
                writeObject(OUT_SMS) { OutSmsAdapter.write(this, value) }

            is SystemPayload.Unknown ->
                writeObject(UNKNOWN) { SystemUnknownAdapter.write(this, value) }
        }.checkAllMatched
    }

    /**
     * Expects a JSON object whose field name selects the nested adapter, which then consumes that
     * field's value from the same reader before the loop reads the next name.
     */
    override fun JsonReader.doRead(): SystemPayload {
        // Stays null until a known field is read; if the object holds several known fields, each
        // overwrites the last, so {"tag_add":…,"tag_rem":…} yields the TagRemoved value.
        var payload: SystemPayload? = null
        beginObject()
        while (hasNext()) {
            // A name that matches no key reaches error(), which throws IllegalStateException and
            // ends the read instead of skipping the field.
            payload = when (val name = nextName()) {
                CLICK_ACTION -> ClickActionAdapter.read(this)
                CLICK_URL -> ClickUrlAdapter.read(this)
                CLICK_BUY -> ClickBuyAdapter.read(this)
                TAG_ADDED -> TagAddedAdapter.read(this)
                TAG_REMOVED -> TagRemovedAdapter.read(this)
                SEQ_ADDED -> SeqAddedAdapter.read(this)
                SEQ_REMOVED -> SeqRemovedAdapter.read(this)
                WIDGET_ADDED -> WidgetAddedAdapter.read(this)
                FLOW_SEND -> FlowSendAdapter.read(this)
                USER_SUBSCRIBED -> UserSubscribedAdapter.read(this)
                USER_UNSUBSCRIBED -> UserUnsubscribedAdapter.read(this)
                CUF_SET -> CufSetAdapter.read(this)
                CUF_UNSET -> CufUnsetAdapter.read(this)
                SMART_DELAY_SCHEDULED -> SmartDelayScheduledAdapter.read(this)
                RULE_TRIGGERED -> RuleTriggeredAdapter.read(this)
                SEQ_MSG_SCHEDULED -> SeqMsgScheduledAdapter.read(this)
                SEQ_MSG_RESCHEDULED -> SeqMsgRescheduledAdapter.read(this)
                SUF_PHONE_CHANGED -> SufPhoneChangedAdapter.read(this)
                SUF_EMAIL_CHANGED -> SufEmailChangedAdapter.read(this)
                OUT_SMS -> OutSmsAdapter.read(this)
                UNKNOWN -> SystemUnknownAdapter.read(this)
                else -> error("Unsupported @type $name")
            }
        }
        // Closes the wrapper only after every field has been consumed, matching the beginObject
        // above.
        endObject()
        // An empty object {} never enters the loop, leaves payload null and makes requireNotNull
        // throw IllegalArgumentException.
        return requireNotNull(payload)
    }
}
