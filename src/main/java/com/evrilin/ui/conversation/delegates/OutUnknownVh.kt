/*
 * Renders an outgoing payload of an unsupported kind as a plain text bubble. It uses the same
 * colour and indicator rules as text messages and fills OutPayloadVh's bind hook. The bubble shows
 * a localized notice naming the payload's type, followed by the display time.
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

class OutUnknownVh(itemView: ViewGroup) : OutPayloadVh(itemView, R.layout.layout_message_text) {
    private val contentView = this.itemView.findViewById<View>(R.id.content_text_with_time)
    private val textTv = this.itemView.findViewById<TextView>(R.id.tv_text)
    private val indicatorIv = this.itemView.findViewById<ImageView>(R.id.iv_indicator)

    override fun doBind(message: Message) {
        // Other payload classes leave the holder untouched.
        val payload = message.payload as? OutPayload.Unknown ?: return

        if (message.fromBot()) {
            contentView.backgroundTintRes(R.color.neutral_200)
            textTv.setTextColor(ContextCompat.getColor(textTv.context, R.color.neutral_500))
            timeTv.setTextColor(ContextCompat.getColor(timeTv.context, R.color.neutral_300))
            // Bot messages never show a delivery indicator, so it is hidden here and restored only
            // through bindIndicator in the other branch.
            indicatorIv.gone()
        } else {
            contentView.backgroundTintRes(R.color.branded_blue_300)
            textTv.setTextColor(ContextCompat.getColor(textTv.context, R.color.white))
            timeTv.setTextColor(ContextCompat.getColor(timeTv.context, R.color.secondary_color_on_primary))

            indicatorIv.bindIndicator(message.deliveryStatus)
        }

        // The payload's type is passed as a format argument to the message_unsupported string
        // resource, so the wording comes from resources.
        textTv.text = context.resources.getString(R.string.message_unsupported, payload.type)
        timeTv.text = message.displayTime()
    }
}
