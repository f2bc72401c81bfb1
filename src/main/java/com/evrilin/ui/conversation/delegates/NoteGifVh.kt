/*
 * Shows a GIF note as a fixed-size image inside a rounded message area. The NotePayloadVh
 * constructor first inflates the image layout into the note content, so the fields here can find
 * iv_image. doBind sizes the ImageView from the payload dimensions and starts a Glide load, and
 * recycle cancels that load when the holder is reused.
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

class NoteGifVh(
    container: ViewGroup
) : NotePayloadVh(container, R.layout.layout_message_out_image) {

    /**
     * Corner radius of 12dp in pixels, truncated to a whole pixel first; at density 2.75 this
     * gives 33.0.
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
        // Without clipping to the outline, the image would draw over the rounded corners set just
        // above.
        messageView.clipToOutline = true
    }

    override fun doBind(message: Message) {
        // A payload that is not a GIF returns before the image or the time are touched.
        val payload = message.payload as? OutPayload.Gif ?: return

        bindImage(
            url = payload.gif,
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
        // The computed size is used both for the view bounds and for the Glide request below, so
        // the two match.
        val (width, height) = ImageSizeCalculator.calculate(maxSize, maxSize, imageWidth, imageHeight)

        val layoutParams = imageIv.layoutParams
        layoutParams.width = width
        layoutParams.height = height

        // Assigning the params back makes the view request a new layout with the computed size.
        imageIv.layoutParams = layoutParams

        Glide.with(imageIv).load(url)
            .override(width, height)
            .apply(RequestOptions().dontTransform().placeholder(placeholder).centerCrop())
            .into(imageIv)
    }

    override fun recycle() {
        // Clearing the request stops a pending load from landing in this view after it has been
        // rebound to another message.
        Glide.with(imageIv).clear(imageIv)
    }
}
