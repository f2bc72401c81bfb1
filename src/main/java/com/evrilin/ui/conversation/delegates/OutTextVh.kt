/*
 * Renders an outgoing text bubble with up to three reply buttons, filling OutPayloadVh's bind
 * hook. Bot messages get neutral colours and hide the indicator. Other messages get branded blue,
 * and their delivery status goes to bindIndicator. The button row is then matched to the payload's
 * keyboard, and the time text is set last.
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
import com.evrilin.ex.visible

class OutTextVh(itemView: ViewGroup) : OutPayloadVh(itemView, R.layout.layout_message_out_text) {
    private val textTv = this.itemView.findViewById<TextView>(R.id.tv_text)
    private val btn1Tv = this.itemView.findViewById<TextView>(R.id.tv_btn1)
    private val btn2Tv = this.itemView.findViewById<TextView>(R.id.tv_btn2)
    private val btn3Tv = this.itemView.findViewById<TextView>(R.id.tv_btn3)
    private val indicatorIv = this.itemView.findViewById<ImageView>(R.id.iv_indicator)
    private val contentView = this.itemView.findViewById<View>(R.id.content_text_with_buttons)
    /**
     * Maps keyboard index to button slot, so a lookup past index 2 gives null and that label is
     * skipped.
     */
    private val btnMap = mapOf(0 to btn1Tv, 1 to btn2Tv, 2 to btn3Tv)

    override fun doBind(message: Message) {
        val payload = message.payload as? OutPayload.Text ?: return

        // Each branch sets every styled view, including the indicator, so no state carries over
        // when a holder is reused for another sender.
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

        textTv.text = payload.text
        bindButtons(payload)
        timeTv.text = message.displayTime()
    }

    private fun bindButtons(payload: OutPayload.Text) {
        // A null keyboard counts as zero buttons, so the loop below hides all three slots.
        val numberOfButtons = payload.keyboard?.size ?: 0

        // Slots that get a label are made visible again because an earlier bind may have hidden
        // them; with labels ["Yes","No"], slots 0 and 1 show and slot 2 is hidden.
        payload.keyboard?.forEachIndexed { index, s ->
            btnMap[index]?.apply {
                visible()
                text = s
            }
        }

        // Hide the button slots that the keyboard does not fill
        for (pos in numberOfButtons until 3) {
            btnMap[pos]?.gone()
        }
    }
}
