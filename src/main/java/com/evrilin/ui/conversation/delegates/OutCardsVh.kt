/*
 * Renders an outgoing message whose payload is a set of cards as a plain text bubble, since the
 * cards themselves are not drawn. doBind picks a colour scheme and delivery indicator by sender,
 * then fills in a fixed "unsupported" text and the display time. It reuses the text-message
 * layout, and timeTv and context come from the OutPayloadVh base.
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

internal class OutCardsVh(itemView: ViewGroup) : OutPayloadVh(itemView, R.layout.layout_message_text) {
    private val contentView: View = this.itemView.findViewById(R.id.content_text_with_time)
    private val textTv: TextView = this.itemView.findViewById(R.id.tv_text)
    private val indicatorIv: ImageView = this.itemView.findViewById(R.id.iv_indicator)

    override fun doBind(message: Message) {
        // A message whose payload is not OutPayload.Cards is skipped, so none of these views are
        // updated for it.
        val payload = (message.payload as? OutPayload.Cards) ?: return

        // Bot messages get a neutral grey bubble and no delivery indicator; the user's own
        // messages get the branded blue bubble and a tick driven by deliveryStatus.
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

        // The cards label is passed as the format argument of the unsupported-message string, so
        // the bubble names the kind of content it cannot show.
        textTv.text = context.resources.getString(
            R.string.message_unsupported,
            context.resources.getText(R.string.message_label_cards)
        )
        timeTv.text = message.displayTime()
    }

}
