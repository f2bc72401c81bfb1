/*
 * Binds an outgoing file message into the shared text bubble, which shows a localized
 * "unsupported" notice instead of any file content. The base class inflates the layout and binds
 * the avatar; this class only fills the bubble. Colours and the delivery indicator depend on
 * whether the message came from the bot.
 */
package com.evrilin.ui.conversation.delegates

import android.widget.ImageView
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.OutPayload
import com.evrilin.data.db.entity.fromBot
import com.evrilin.ex.backgroundTintRes
import com.evrilin.ex.gone

class OutFileVh(itemView: ViewGroup) : OutPayloadVh(itemView, R.layout.layout_message_text) {
    private val contentView: View = itemView.findViewById(R.id.content_text_with_time)
    private val textTv: TextView = itemView.findViewById(R.id.tv_text)
    private val indicatorIv: ImageView = itemView.findViewById(R.id.iv_indicator)

    override fun doBind(message: Message) {
        val p = message.payload
        // For any other payload type it returns without touching the views, so a reused holder
        // keeps whatever the previous bind left there.
        if (p !is OutPayload.File) return

        // Both branches set every colour and the indicator, because holders are reused and a bot
        // bubble must not inherit a user bubble's styling or the reverse.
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

        // The message_unsupported format string receives the file label as its argument, and the
        // file's own data is never shown.
        textTv.text = context.resources.getString(
            R.string.message_unsupported,
            context.resources.getText(R.string.message_label_file)
        )

        timeTv.text = message.displayTime()
    }
}
