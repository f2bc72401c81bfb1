/*
 * Shows a placeholder note for payload types the app cannot render, styled like the text note:
 * italic grey text, no background and a yellow time. The message reads from message_unsupported
 * filled with the payload's type.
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

class NoteUnknownVh(
    container: ViewGroup
) : NotePayloadVh(container, R.layout.layout_message_text) {

    private val contentView = container.findViewById<View>(R.id.content_text_with_time)
    private val textTv = container.findViewById<TextView>(R.id.tv_text)

    init {
        contentView.background = null
        // Background and padding are cleared so the notice appears as bare text.
        contentView.setPadding(0, 0, 0, 0)

        textTv.context.apply {
            textTv.setTextColor(ContextCompat.getColor(this, R.color.neutral_500))
            textTv.setTypeface(textTv.typeface, Typeface.ITALIC)
        }
        timeTv.context.apply {
            timeTv.setTextColor(ContextCompat.getColor(this, R.color.branded_yellow_400))
        }
    }

    override fun doBind(message: Message) {
        // Only Unknown payloads are handled; any other type returns before the text and time are
        // set.
        val payload = (message.payload as? OutPayload.Unknown) ?: return
        // The payload's type string is inserted into the unsupported-message string.
        textTv.text = context.resources.getString(R.string.message_unsupported, payload.type)
        timeTv.text = message.displayTime()
    }
}
