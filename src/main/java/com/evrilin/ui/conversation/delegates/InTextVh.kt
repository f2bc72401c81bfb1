/*
 * Shows an incoming plain-text message. The holder sets the colors of its text and time views
 * once, when it is created. Each bind then copies the payload text and the message's display time
 * into those views.
 */
package com.evrilin.ui.conversation.delegates

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.InPayload
import com.evrilin.data.db.entity.Message

class InTextVh(itemView: ViewGroup) : InPayloadVh(itemView, R.layout.layout_message_text) {

    private val textTv: TextView = this.itemView.findViewById(R.id.tv_text)

    init {
        textTv.setTextColor(ContextCompat.getColor(textTv.context, R.color.neutral_500))

        timeTv.setTextColor(ContextCompat.getColor(timeTv.context, R.color.neutral_300))
    }

    override fun bind(message: Message) {
        val payload = message.payload
        // Only a Text payload updates the views. Any other payload leaves them as they were.
        if (payload is InPayload.Text) {
            textTv.text = payload.text
            timeTv.text = message.displayTime()
        }
    }
}
