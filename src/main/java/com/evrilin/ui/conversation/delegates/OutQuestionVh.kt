/*
 * Binds an outgoing question message as plain text in the shared text bubble, styled for bot or
 * user. The layout comes from the base class, and this class sets the colours, the indicator, the
 * text and the time.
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

class OutQuestionVh(itemView: ViewGroup) : OutPayloadVh(itemView, R.layout.layout_message_text) {
    private val contentView = itemView.findViewById<View>(R.id.content_text_with_time)
    private val textTv = itemView.findViewById<TextView>(R.id.tv_text)
    private val indicatorIv: ImageView = itemView.findViewById(R.id.iv_indicator)

    override fun doBind(message: Message) {
        val p = message.payload
        // Payloads of other types are ignored, which leaves the reused views unchanged.
        if (p !is OutPayload.Question) return

        // Every styled property is set in both branches, because reused holders would otherwise
        // keep colours from an earlier message.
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

        // The question text is shown exactly as it is stored in the payload.
        textTv.text = p.text

        timeTv.text = message.displayTime()
    }
}
