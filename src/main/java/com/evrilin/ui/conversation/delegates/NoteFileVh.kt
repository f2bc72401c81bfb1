/*
 * Shows a file attached to a note as a text placeholder instead of a file preview. Init clears the
 * content container's background and padding. It makes the text grey italic and the time yellow.
 * doBind then fills the text with message_unsupported around the localized file label, plus the
 * display time.
 */
package com.evrilin.ui.conversation.delegates

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.OutPayload

class NoteFileVh(itemView: ViewGroup) : NotePayloadVh(itemView, R.layout.layout_message_text) {

    private val contentView: View = this.itemView.findViewById(R.id.content_text_with_time)

    private val textTv: TextView = this.itemView.findViewById(R.id.tv_text)

    init {
        contentView.background = null
        contentView.setPadding(0, 0, 0, 0)

        textTv.setTextColor(ContextCompat.getColor(textTv.context, R.color.neutral_500))
        // Passing the current typeface keeps its family and adds italic.
        textTv.setTypeface(textTv.typeface, Typeface.ITALIC)

        timeTv.setTextColor(ContextCompat.getColor(timeTv.context, R.color.branded_yellow_400))
    }

    override fun doBind(message: Message) {
        val payload = message.payload
        // The payload is checked against OutPayload.File. Any other payload leaves the views
        // unchanged.
        if (payload is OutPayload.File) {
            textTv.text = context.resources.getString(R.string.message_unsupported, context.resources.getText(R.string.message_label_file))
            timeTv.text = message.displayTime()
        }
    }
}
