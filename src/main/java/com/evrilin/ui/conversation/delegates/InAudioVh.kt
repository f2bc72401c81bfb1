/*
 * Shows an incoming audio message as grey text saying audio is unsupported, plus its time. It
 * reuses the plain text layout, so there is no playback view.
 */
package com.evrilin.ui.conversation.delegates

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.InPayload
import com.evrilin.data.db.entity.Message

class InAudioVh(itemView: ViewGroup) : InPayloadVh(itemView, R.layout.layout_message_text) {
    private val textTv: TextView = itemView.findViewById(R.id.tv_text)

    init {
        textTv.setTextColor(ContextCompat.getColor(textTv.context, R.color.neutral_500))
        timeTv.setTextColor(ContextCompat.getColor(timeTv.context, R.color.neutral_300))
    }

    override fun bind(message: Message) {
        message.of<InPayload.Audio> {
            // The audio label is passed as a format argument into the unsupported-message string;
            // none of the payload's own fields are read.
            textTv.text = itemView.context.getString(R.string.message_unsupported, itemView.context.resources.getText(R.string.message_label_audio))
            timeTv.text = message.displayTime()
        }
    }
}
