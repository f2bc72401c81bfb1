/*
 * Shows an image note the same way as the GIF holder, loading the payload's bigUrl into a rounded,
 * fixed-size ImageView. The base class inflates the out-image layout before these fields run,
 * doBind sizes the view and starts Glide, and recycle clears the request before reuse.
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
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.OutPayload
import com.evrilin.widget.ImageSizeCalculator

class NoteImageVh(
    container: ViewGroup
) : NotePayloadVh(container, R.layout.layout_message_out_image) {

    /**
     * 12dp turned into pixels and cut to an integer before becoming a float, so density 3.0 yields
     * exactly 36.0.
     */
    private val dp12 = (12 * context.resources.displayMetrics.density).toInt().toFloat()
    private val maxSize = context.resources.getDimensionPixelSize(R.dimen.message_button_max_width)

    private val imageIv: ImageView = container.findViewById(R.id.iv_image)
    private val placeholder = ColorDrawable(ContextCompat.getColor(context, R.color.neutral_100))

    init {
        timeTv.context.apply {
            timeTv.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        messageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, dp12)
            }
        }
        // Clipping children to the rounded outline keeps the image inside the 12dp corners.
        messageView.clipToOutline = true
    }

    override fun doBind(message: Message) {
        // Non-image payloads return early and leave the image and time as they are.
        val payload = message.payload as? OutPayload.Image ?: return

        bindImage(
            url = payload.bigUrl,
            imageWidth = payload.width.toInt(),
            imageHeight = payload.height.toInt()
        )
        timeTv.text = message.displayTime()
    }

    private fun bindImage(
        url: String,
        imageWidth: Int,
        imageHeight: Int
    ) {
        // Width and height both use the same maximum as their bound, so the result fits inside a
        // maxSize square.
        val (width, height) = ImageSizeCalculator.calculate(maxSize, maxSize, imageWidth, imageHeight)

        val layoutParams = imageIv.layoutParams
        layoutParams.width = width
        layoutParams.height = height

        // Setting the params again triggers a layout pass with the new size.
        imageIv.layoutParams = layoutParams

        // override asks Glide to load the image at the view's computed size, and the neutral
        // placeholder color fills the view until the image arrives.
        Glide.with(imageIv).load(url)
            .override(width, height)
            .apply(RequestOptions().dontTransform().placeholder(placeholder).centerCrop())
            .into(imageIv)
    }

    override fun recycle() {
        // Called when the holder is recycled so an unfinished load does not appear in a reused
        // row.
        Glide.with(imageIv).clear(imageIv)
    }
}
