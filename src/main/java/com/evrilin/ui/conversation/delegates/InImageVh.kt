/*
 * Shows an incoming image inside a rounded frame, with white time text over it. bind sizes the
 * image view within a square bound, then loads the URL with Glide at exactly that size. recycle
 * cancels the load so that a reused view does not receive a stale image.
 */
package com.evrilin.ui.conversation.delegates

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
import com.evrilin.data.db.entity.InPayload
import com.evrilin.data.db.entity.Message
import com.evrilin.widget.ImageSizeCalculator

class InImageVh(itemView: ViewGroup) : InPayloadVh(itemView, R.layout.layout_message_in_image) {
    /**
     * This is twelve dp in pixels, truncated to a whole pixel: at density 2.625, 31.5 becomes 31f.
     */
    private val dp12 = (12 * itemView.context.resources.displayMetrics.density).toInt().toFloat()
    private val maxSize = itemView.context.resources.getDimensionPixelSize(R.dimen.message_button_max_width)
    private val messageView = itemView.findViewById<View>(R.id.content_image_with_time)
    private val imageIv = itemView.findViewById<ImageView>(R.id.iv_image)
    private val placeholder = ColorDrawable(ContextCompat.getColor(itemView.context, R.color.neutral_100))

    init {
        timeTv.setTextColor(ContextCompat.getColor(timeTv.context, R.color.white))

        // The outline is recomputed from the view's current size, so the corners stay 12 dp as the
        // frame resizes. clipToOutline below makes the children clip to it.
        messageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                        0, 0, view.width, view.height,
                        dp12
                )
            }
        }
        messageView.clipToOutline = true
    }

    override fun bind(message: Message) {
        message.of<InPayload.Image> {
            bindImage(it.url, it.width.toInt(), it.height.toInt())
            timeTv.text = message.displayTime()
        }
    }

    private fun bindImage(url: String, imageWidth: Int, imageHeight: Int) {
        // maxSize bounds both width and height. The result is applied to the layout params before
        // loading, so the view already has its final size.
        val (width, height) = ImageSizeCalculator.calculate(maxSize, maxSize, imageWidth, imageHeight)
        imageIv.layoutParams = imageIv.layoutParams!!.apply {
            this.width = width
            this.height = height
        }

        Glide.with(imageIv)
                .load(url)
                .override(width, height)
                .apply(RequestOptions().dontTransform().placeholder(placeholder).centerCrop())
                .into(imageIv)
    }

    override fun recycle() {
        Glide.with(imageIv).clear(imageIv)
    }
}
