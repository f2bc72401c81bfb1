/*
 * Shows an outgoing GIF inside a rounded, size-capped image bubble with its time and delivery
 * indicator. The image view is sized by ImageSizeCalculator before Glide loads the GIF at that
 * same size, and recycle cancels the load when the holder is reused.
 */
package com.evrilin.ui.conversation.delegates

import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evrilin.R
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.OutPayload
import com.evrilin.data.db.entity.fromBot
import com.evrilin.ex.gone
import com.evrilin.widget.ImageSizeCalculator

class OutGifVh(itemView: ViewGroup) : OutPayloadVh(itemView, R.layout.layout_message_out_image) {
    /**
     * 12dp is truncated to whole pixels, then turned into a float for the corner radius; at
     * density 2.75, 33.0 gives 33.0.
     */
    private val dp12 = (12 * context.resources.displayMetrics.density).toInt().toFloat()
    /**
     * The same limit caps both width and height.
     */
    private val maxSize = context.resources.getDimensionPixelSize(R.dimen.message_button_max_width)

    private val contentView = itemView.findViewById<View>(R.id.content_image_with_time)
    private val imageIv = itemView.findViewById<ImageView>(R.id.iv_image)
    private val indicatorIv: ImageView = itemView.findViewById(R.id.iv_indicator)

    /**
     * A flat neutral colour fills the image area until the GIF arrives.
     */
    private val placeholder = ColorDrawable(ContextCompat.getColor(context, R.color.neutral_100))

    init {
        // getOutline reads the view's current size on each call, so the rounded corners follow the
        // bubble when it is resized. clipToOutline makes the image respect those corners.
        contentView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, dp12)
            }
        }
        contentView.clipToOutline = true
        // The indicator is tinted white once, because it always sits on top of the image.
        indicatorIv.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
    }

    override fun doBind(message: Message) {
        val p = message.payload
        if (p !is OutPayload.Gif) return

        bindImage(p.gif, p.width.toInt(), p.height.toInt())
        timeTv.text = message.displayTime()

        // Bot messages have no delivery state, so their indicator is hidden.
        if (message.fromBot()) indicatorIv.gone()
        else indicatorIv.bindIndicator(message.deliveryStatus)
    }

    private fun bindImage(url: String, imageWidth: Int, imageHeight: Int) {
        // The layout params are set before the load starts, so the bubble already has its final
        // size before any frame arrives. override makes Glide decode at exactly w by h pixels.
        val (w, h) = ImageSizeCalculator.calculate(maxSize, maxSize, imageWidth, imageHeight)
        imageIv.layoutParams = imageIv.layoutParams.apply {
            width = w
            height = h
        }
        Glide.with(imageIv).load(url).override(w, h)
            .apply(RequestOptions().dontTransform().placeholder(placeholder).centerCrop())
            .into(imageIv)
    }

    override fun recycle() {
        // Clearing the request stops a late-finishing load from drawing an old GIF into a reused
        // holder.
        Glide.with(imageIv).clear(imageIv)
    }
}
