/*
 * Shows an outgoing picture, taken from the payload's bigUrl, in a rounded bubble whose size is
 * capped. It uses the same steps as the GIF holder. ImageSizeCalculator fixes the view's pixel
 * size, the view's layout params take that size, and Glide then loads the image at exactly that
 * size with a colour placeholder. recycle clears the request.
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

class OutImageVh(itemView: ViewGroup) : OutPayloadVh(itemView, R.layout.layout_message_out_image) {
    /**
     * This is the corner radius in whole pixels. For example, at density 1.5, 12dp becomes 18.0.
     */
    private val dp12 = (12 * context.resources.displayMetrics.density).toInt().toFloat()
    private val maxSize = context.resources.getDimensionPixelSize(R.dimen.message_button_max_width)

    private val contentView = itemView.findViewById<View>(R.id.content_image_with_time)
    private val imageIv = itemView.findViewById<ImageView>(R.id.iv_image)
    private val indicatorIv: ImageView = itemView.findViewById(R.id.iv_indicator)

    /**
     * This colour stays visible until the image has loaded, and it stays if loading fails.
     */
    private val placeholder = ColorDrawable(ContextCompat.getColor(context, R.color.neutral_100))

    init {
        // The outline is computed from the view's current width and height whenever it is queried,
        // and clipToOutline then trims the image to the rounded shape.
        contentView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, dp12)
            }
        }
        contentView.clipToOutline = true
        indicatorIv.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
    }

    override fun doBind(message: Message) {
        val p = message.payload
        // For any other payload type it does nothing, and the views keep their previous content.
        if (p !is OutPayload.Image) return

        // The payload's width and height are converted to Int, because the calculator works in
        // integer pixels.
        bindImage(p.bigUrl, p.width.toInt(), p.height.toInt())
        timeTv.text = message.displayTime()

        if (message.fromBot()) indicatorIv.gone()
        else indicatorIv.bindIndicator(message.deliveryStatus)
    }

    private fun bindImage(url: String, imageWidth: Int, imageHeight: Int) {
        // The same pixel size is used for the layout and for Glide's override, so the decoded
        // bitmap matches the view and does not have to be scaled again.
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
        // Called when the holder is reused; without it a pending load could still finish into the
        // view.
        Glide.with(imageIv).clear(imageIv)
    }
}
