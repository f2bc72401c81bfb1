/*
 * Base holder for note rows: its constructor inflates a layout given by a subclass into the shared
 * content ConstraintLayout and then looks up the time text, message area and avatar. bind calls
 * the subclass's doBind first and then sets the sender avatar from the delivery status. recycle
 * does nothing here and is overridden by the image holders.
 */
package com.evrilin.ui.conversation.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.Message
import com.evrilin.ex.dip2px
import com.evrilin.ex.loadAvatar
import com.evrilin.widget.adapter.ItemViewHolder

abstract class NotePayloadVh(
    container: ViewGroup,
    @LayoutRes layoutRes: Int
) : ItemViewHolder(container) {

    protected val timeTv: TextView
    protected val messageView: View
    private val avatarIv: ImageView

    init {
        val contentLayout = container.findViewById<ConstraintLayout>(R.id.content_message_payload)

        // Inflating with container supplies layout parameters without attaching the view there;
        // the !! throws if no inflater is returned.
        val messageTextView = ContextCompat.getSystemService(container.context, LayoutInflater::class.java)!!
            .inflate(layoutRes, container, false)

        val messageTextParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        messageTextParams.setMargins(0, contentLayout.dip2px(8), 0, 0)
        // Wrap-content with constrained width and height lets the payload grow with its content
        // but not beyond the parent's bounds.
        messageTextParams.constrainedHeight = true
        messageTextParams.constrainedWidth = true
        // A bias of 1.0 pushes the payload toward the end side when it is narrower than the
        // parent.
        messageTextParams.horizontalBias = 1.0f
        messageTextParams.startToStart = ConstraintSet.PARENT_ID
        // The payload sits below the notes title, with the 8dp top margin set above.
        messageTextParams.topToBottom = R.id.tv_notes_title
        messageTextParams.endToEnd = ConstraintSet.PARENT_ID
        messageTextParams.bottomToBottom = ConstraintSet.PARENT_ID
        contentLayout.addView(messageTextView, messageTextParams)

        // These lookups follow addView so ids inside the inflated layout resolve, and subclass
        // property initializers run after this block for the same reason.
        messageView = container.findViewById(R.id.content_message_payload)
        timeTv = container.findViewById(R.id.tv_time)
        avatarIv = container.findViewById(R.id.iv_sender_avatar)
    }

    fun bind(message: Message) {
        doBind(message)
        bindSender(message)
    }

    private fun bindSender(message: Message) {
        when (message.deliveryStatus) {
            // A failed delivery shows the error icon in place of the avatar; otherwise the
            // sender's avatar URL is passed, which is null when there is no sender.
            Message.DeliveryStatus.ERROR -> avatarIv.loadAvatar(null, R.drawable.ic_message_error)
            else -> avatarIv.loadAvatar(
                message.sender?.avatarUrl,
                R.drawable.ic_avatar_small_round,
                R.mipmap.ic_bot_round
            )
        }
    }

    abstract fun doBind(message: Message)

    open fun recycle() {}
}
