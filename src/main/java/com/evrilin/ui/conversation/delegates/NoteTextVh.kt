/*
 * Shows a text note as plain italic grey text with no bubble background, and the time in yellow.
 * Styling is set once in the constructor, and doBind fills in only the text and time.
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

class NoteTextVh(
    container: ViewGroup
) : NotePayloadVh(container, R.layout.layout_message_text) {

    private val contentView = container.findViewById<View>(R.id.content_text_with_time)
    private val textTv = container.findViewById<TextView>(R.id.tv_text)

    init {
        // Removing the background and padding makes the text sit flat inside the note area.
        contentView.background = null
        contentView.setPadding(0, 0, 0, 0)

        textTv.context.apply {
            textTv.setTextColor(ContextCompat.getColor(this, R.color.neutral_500))
            // Passing the current typeface keeps its family and adds only the italic style.
            textTv.setTypeface(textTv.typeface, Typeface.ITALIC)
        }
        timeTv.context.apply {
            timeTv.setTextColor(ContextCompat.getColor(this, R.color.branded_yellow_400))
        }
    }

    override fun doBind(message: Message) {
        // Any payload other than Text returns without changing the text or the time.
        val payload = (message.payload as? OutPayload.Text) ?: return
        textTv.text = payload.text
        timeTv.text = message.displayTime()
    }
}
