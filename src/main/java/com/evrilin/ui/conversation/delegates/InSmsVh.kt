/*
 * Shows an incoming SMS's text in grey with a lighter grey time, using the same text layout as the
 * audio holder.
 */
package com.evrilin.ui.conversation.delegates

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.InPayload
import com.evrilin.data.db.entity.Message

class InSmsVh(itemView: ViewGroup) : InPayloadVh(itemView, R.layout.layout_message_text) {
    private val textTv: TextView = itemView.findViewById(R.id.tv_text)

    init {
        textTv.setTextColor(ContextCompat.getColor(textTv.context, R.color.neutral_500))
        timeTv.setTextColor(ContextCompat.getColor(timeTv.context, R.color.neutral_300))
    }

    override fun bind(message: Message) {
        // If the payload is not an SMS, both views are left untouched.
        message.of<InPayload.Sms> {
            textTv.text = it.text
            timeTv.text = message.displayTime()
        }
    }
}
