/*
 * Renders an outgoing SMS bubble by filling OutPayloadVh's bind hook. Bot messages get neutral
 * grey colours and all others get branded green. The bubble shows the SMS text and the message's
 * display time, and it has no delivery indicator.
 */
package com.evrilin.ui.conversation.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.OutPayload
import com.evrilin.data.db.entity.fromBot
import com.evrilin.ex.backgroundTintRes

class OutSmsVh(itemView: ViewGroup) : OutPayloadVh(itemView, R.layout.layout_message_text) {
    private val contentView = this.itemView.findViewById<View>(R.id.content_text_with_time)
    private val textTv = this.itemView.findViewById<TextView>(R.id.tv_text)

    override fun doBind(message: Message) {
        // Any payload that is not an SMS returns early, so the views keep whatever an earlier bind
        // put in them.
        val payload = message.payload as? OutPayload.Sms ?: return

        // Both branches set the same three colours, so a recycled holder never keeps the other
        // sender's tint or text colours.
        if (message.fromBot()) {
            contentView.backgroundTintRes(R.color.neutral_200)
            textTv.setTextColor(ContextCompat.getColor(textTv.context, R.color.neutral_500))
            timeTv.setTextColor(ContextCompat.getColor(timeTv.context, R.color.neutral_300))
        } else {
            contentView.backgroundTintRes(R.color.branded_green_300)
            textTv.setTextColor(ContextCompat.getColor(textTv.context, R.color.white))
            timeTv.setTextColor(ContextCompat.getColor(timeTv.context, R.color.secondary_color_on_secondary))
        }

        textTv.text = payload.text
        timeTv.text = message.displayTime()
    }
}
