/*
 * Shows an incoming message whose payload type is unrecognised as a one-line placeholder. The text
 * is message_unsupported formatted with that payload's type. It uses the same colored
 * text-and-time layout as plain text.
 */
package com.evrilin.ui.conversation.delegates

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.InPayload
import com.evrilin.data.db.entity.Message

class InUnknownVh(itemView: ViewGroup) : InPayloadVh(itemView, R.layout.layout_message_text) {

    private val textTv: TextView = this.itemView.findViewById(R.id.tv_text)

    init {
        textTv.setTextColor(ContextCompat.getColor(textTv.context, R.color.neutral_500))

        timeTv.setTextColor(ContextCompat.getColor(timeTv.context, R.color.neutral_300))
    }

    override fun bind(message: Message) {
        val payload = message.payload
        if (payload is InPayload.Unknown) {
            // The payload's own type value is passed as the single format argument of
            // message_unsupported.
            textTv.text = context.resources.getString(R.string.message_unsupported, payload.type)
            timeTv.text = message.displayTime()
        }
    }
}
