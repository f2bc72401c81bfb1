/*
 * Base holder for outgoing messages, which places a subclass-specific content layout to the start
 * of the sender avatar. The constructor inflates layoutResId into content_message_with_sender with
 * fixed constraints. Callers use bind, which runs the subclass's doBind and then sets the avatar
 * from the delivery status. Subclasses rely on timeTv, which this class looks up, and may override
 * recycle.
 */
package com.evrilin.ui.conversation.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.Message
import com.evrilin.ex.dip2px
import com.evrilin.ex.loadAvatar
import com.evrilin.widget.adapter.ItemViewHolder

abstract class OutPayloadVh(itemView: ViewGroup, layoutResId: Int)
    : ItemViewHolder(itemView) {

    private val avatarIv: ImageView

    protected val timeTv: TextView

    init {
        // The subclass content is placed to the start of the sender avatar
        val vMessageWithSender = itemView.findViewById<ConstraintLayout>(R.id.content_message_with_sender)
        // The view is inflated without being attached, so that lpContent below, rather than the
        // root attributes of the inflated layout, decides where it sits.
        val vContent = ContextCompat.getSystemService(itemView.context, LayoutInflater::class.java)!!
            .inflate(layoutResId, itemView, false)
        // constrainedWidth keeps a WRAP_CONTENT bubble within the space between the parent's start
        // and the avatar. horizontalBias 1 pushes a narrow bubble against the avatar.
        val lpContent = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            marginEnd = vMessageWithSender.dip2px(8)
            constrainedWidth = true
            horizontalBias = 1f
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToStart = R.id.iv_sender_avatar
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        vMessageWithSender.addView(vContent, lpContent)

        // These lookups run after addView, so the search also covers the content views that were
        // just added.
        timeTv = itemView.findViewById(R.id.tv_time)
        avatarIv = itemView.findViewById(R.id.iv_sender_avatar)
    }

    fun bind(message: Message) {
        // bindSender runs even when doBind returned early for a payload of the wrong type.
        doBind(message)
        bindSender(message)
    }

    abstract fun doBind(message: Message)

    open fun recycle() {
    }

    private fun bindSender(message: Message) {
        // An ERROR status replaces the avatar with the error icon. Any other status passes the
        // sender's avatar URL, or null when there is no sender, together with two drawable
        // resources.
        when (message.deliveryStatus) {
            Message.DeliveryStatus.ERROR -> avatarIv.loadAvatar(null, R.drawable.ic_message_error)
            else -> avatarIv.loadAvatar(
                message.sender?.avatarUrl,
                R.drawable.ic_avatar_small_round,
                R.mipmap.ic_bot_round
            )
        }
    }
}
