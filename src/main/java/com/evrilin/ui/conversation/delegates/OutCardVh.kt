/*
 * Shows an outgoing card message as a text bubble that says cards are unsupported, naming the card
 * label. Colors depend on the sender: bot messages get neutral tones and no indicator, while other
 * messages get the blue bubble, white text and a delivery indicator. OutPayloadVh supplies timeTv
 * and bindIndicator.
 */
package com.evrilin.ui.conversation.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.OutPayload
import com.evrilin.data.db.entity.fromBot
import com.evrilin.ex.backgroundTintRes
import com.evrilin.ex.gone

class OutCardVh(
    container: ViewGroup
) : OutPayloadVh(container, R.layout.layout_message_text) {

    private val contentView = container.findViewById<View>(R.id.content_text_with_time)
    private val textTv = container.findViewById<TextView>(R.id.tv_text)
    private val indicatorIv = container.findViewById<ImageView>(R.id.iv_indicator)

    override fun doBind(message: Message) {
        // Any payload other than Card returns before the colors or the text are changed.
        if (message.payload !is OutPayload.Card) return

        // Both branches set every color, so a reused view always takes the scheme of the message
        // it now shows.
        if (message.fromBot()) {
            contentView.backgroundTintRes(R.color.neutral_200)
            textTv.setTextColor(ContextCompat.getColor(textTv.context, R.color.neutral_500))
            timeTv.setTextColor(ContextCompat.getColor(timeTv.context, R.color.neutral_300))
            indicatorIv.gone()
        } else {
            contentView.backgroundTintRes(R.color.branded_blue_300)
            textTv.setTextColor(ContextCompat.getColor(textTv.context, R.color.white))
            timeTv.setTextColor(ContextCompat.getColor(timeTv.context, R.color.secondary_color_on_primary))
            indicatorIv.bindIndicator(message.deliveryStatus)
        }

        val label = context.resources.getText(R.string.message_label_card)
        // The card's own content is not shown; the card label is inserted into the
        // unsupported-message string.
        textTv.text = context.resources.getString(R.string.message_unsupported, label)
        timeTv.text = message.displayTime()
    }
}
