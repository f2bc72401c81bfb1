/*
 * Renders an incoming video message as text only. No media is shown. Instead, the shared text
 * layout gets message_unsupported formatted around the localized video label, plus the message's
 * display time.
 */
package com.evrilin.ui.conversation.delegates

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.InPayload
import com.evrilin.data.db.entity.Message

class InVideoVh(itemView: ViewGroup) : InPayloadVh(itemView, R.layout.layout_message_text) {

    private val textTv: TextView = this.itemView.findViewById(R.id.tv_text)

    init {
        textTv.setTextColor(ContextCompat.getColor(textTv.context, R.color.neutral_500))

        timeTv.setTextColor(ContextCompat.getColor(timeTv.context, R.color.neutral_300))
    }

    override fun bind(message: Message) {
        val payload = message.payload
        if (payload is InPayload.Video) {
            // getText returns the label as a CharSequence, which becomes the format argument. No
            // field of the Video payload is read.
            textTv.text = context.resources.getString(R.string.message_unsupported, context.resources.getText(R.string.message_label_video))
            timeTv.text = message.displayTime()
        }
    }
}
