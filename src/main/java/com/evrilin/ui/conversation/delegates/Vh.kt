/*
 * Renders system-event messages in a conversation list as one line of localized text. bind is the
 * entry point: it acts only when the message payload is a SystemPayload, then asText picks a
 * string resource by payload subtype and fills it with that event's fields. Any other payload
 * leaves the text view as it was, so a reused holder keeps its earlier text. Nullable fields fall
 * back to an empty string or an "unset" label before formatting.
 */
package com.evrilin.ui.conversation.delegates

import android.view.View
import android.widget.TextView
import com.evrilin.R
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.ex.checkAllMatched
import com.evrilin.widget.adapter.ItemViewHolder

/**
 * Holds a single text view per row; every system event shares this layout.
 */
internal class Vh(itemView: View) : ItemViewHolder(itemView) {

    /**
     * Looked up once when the holder is created, so each bind only assigns text.
     */
    private val textTv: TextView = itemView.findViewById(R.id.tv_text)

    fun bind(message: Message) {
        (message.payload as? SystemPayload)?.let {
            // Reached only for SystemPayload; the safe cast turns any other payload into a no-op.
            textTv.text = it.asText()
        }
    }

    /**
     * Each branch passes the subtype's own fields as format arguments. UserUnsubscribed prefers
     * actor, then flow, then an empty string, so with actor null and flow "Welcome" the text names
     * "Welcome". OutSms shows its description unformatted, and Unknown shows the
     * unsupported-message string with its type.
     */
    private fun SystemPayload.asText() = when (this) {
        is SystemPayload.ClickAction -> context.resources.getString(R.string.sys_message_click_action, caption)
        is SystemPayload.ClickUrl -> context.resources.getString(R.string.sys_message_click_url, url)
        is SystemPayload.ClickBuy -> context.resources.getString(R.string.sys_message_click_buy, caption)
        is SystemPayload.SeqAdded -> context.resources.getString(R.string.sys_message_seq_added, name)
        is SystemPayload.SeqRemoved -> context.resources.getString(R.string.sys_message_seq_removed, name)
        is SystemPayload.FlowSend -> context.resources.getString(R.string.sys_message_flow_send, name)
        is SystemPayload.TagAdded -> context.resources.getString(R.string.sys_message_tag_added, name)
        is SystemPayload.TagRemoved -> context.resources.getString(R.string.sys_message_tag_removed, name)
        is SystemPayload.WidgetAdded -> context.resources.getString(R.string.sys_message_widget_added, title)
        is SystemPayload.UserSubscribed -> context.resources.getString(R.string.sys_message_user_subscribed, flow ?: "")
        is SystemPayload.UserUnsubscribed -> context.resources.getString(R.string.sys_message_user_unsubscribed, actor ?: flow ?: "")
        is SystemPayload.CufSet -> when (old) {
            // A null old value means the field had no previous value, so the "added" form gets
            // only caption and new value. For example, old = null and new = "42" gives the added
            // text, while old = "7" gives the changed text with 7 and 42.
            null -> context.resources.getString(R.string.sys_message_cuf_added, caption, new)
            else -> context.resources.getString(R.string.sys_message_cuf_changed, caption, old, new)
        }
        is SystemPayload.CufUnset -> context.resources.getString(R.string.sys_message_cuf_removed, caption)
        is SystemPayload.SmartDelayScheduled -> context.resources.getString(
            R.string.sys_message_smart_delay_scheduled,
            flow,
            tsMs.displayTime()
        )
        is SystemPayload.RuleTriggered -> context.resources.getString(R.string.sys_message_rule_triggered, name)
        is SystemPayload.SeqMsgScheduled -> context.resources.getString(
            R.string.sys_message_seq_msg_scheduled,
            name,
            tsMs.displayTime()
        )
        is SystemPayload.SeqMsgRescheduled -> context.resources.getString(
            R.string.sys_message_seq_msg_rescheduled,
            name,
            tsMs.displayTime()
        )
        is SystemPayload.SufPhoneChanged -> context.resources.getString(
            R.string.sys_message_suf_phone_changed,
            old ?: context.resources.getText(R.string.sys_message_label_unset),
            new ?: context.resources.getText(R.string.sys_message_label_unset)
        )
        is SystemPayload.SufEmailChanged -> context.resources.getString(
            R.string.sys_message_suf_email_changed,
            old ?: context.resources.getText(R.string.sys_message_label_unset),
            new ?: context.resources.getText(R.string.sys_message_label_unset)
        )
        is SystemPayload.OutSms -> description
        is SystemPayload.Unknown -> context.resources.getString(R.string.message_unsupported, type)
    }.checkAllMatched
}
