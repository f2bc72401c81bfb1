/*
 * Binds one conversation row in a RecyclerView, showing the user's name, avatar, a time-ago date,
 * a preview of the last message and a status icon. bind sets the click listener, the
 * paused-automation icon and the avatar, then hands the text parts to bindPayload. bindPayload can
 * also be called on its own to refresh only those parts. It routes on the payload's class to the
 * incoming, outgoing or placeholder binder. Each binder sets the text appearance and the indicator
 * visibility itself, because a recycled holder keeps whatever the previous row left behind.
 */
package com.evrilin.ui.page

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrilin.R
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.FB_LC_CHANNEL_ID
import com.evrilin.data.db.entity.InPayload
import com.evrilin.data.db.entity.LastMessage
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.OutPayload
import com.evrilin.data.db.entity.Payload
import com.evrilin.data.db.entity.SMS_LC_CHANNEL_ID
import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.data.db.entity.UnknownPayload
import com.evrilin.ex.checkAllMatched
import com.evrilin.ex.colorSL
import com.evrilin.ex.gone
import com.evrilin.ex.loadAvatar
import com.evrilin.ex.visible
import com.evrilin.util.asTimeAgo
import timber.log.Timber

class ConversationItemViewHolder(
        itemView: View
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Views are looked up once, when the holder is created, and reused on every rebind.
     */
    private val avatarIv: ImageView = itemView.findViewById(R.id.iv_subscriber_ava)
    private val nameTv: TextView = itemView.findViewById(R.id.tv_subscriber_name)
    private val lastMessageTv: TextView = itemView.findViewById(R.id.tv_last_message)
    private val statusIndicatorIv: ImageView = itemView.findViewById(R.id.iv_indicator)
    private val dateTv: TextView = itemView.findViewById(R.id.tv_message_date)
    private val pausedStatusIv: ImageView = itemView.findViewById(R.id.iv_paused_status)

    fun bind(conversation: Conversation, callback: (Conversation) -> Unit) {
        // The listener is replaced on every bind, so a click always reports the conversation
        // currently shown rather than one from an earlier binding of this recycled holder.
        itemView.setOnClickListener { callback(conversation) }
        bindPayload(conversation)

        // This is compared only with zero, not with the current time: 0 or a negative value hides
        // the icon, and any positive value shows it.
        if (conversation.automationPausedUntilMs > 0) {
            pausedStatusIv.visible()
        } else pausedStatusIv.gone()
        avatarIv.loadAvatar(conversation.user.avatarUrl, R.drawable.ic_avatar_small_round)
    }

    private fun bindDate(timestamp: Long?) {
        // bindPayload passes null when there is no last message, and the date is then hidden so
        // that a recycled row's old text doesn't linger.
        if (timestamp == null) {
            dateTv.gone()
        } else {
            dateTv.visible()
            dateTv.text = timestamp.asTimeAgo()
        }
    }

    /**
     * Public and callable apart from bind; it updates only the name, date, preview and indicator,
     * and leaves the click listener, pause icon and avatar untouched.
     */
    fun bindPayload(conversation: Conversation) {
        val lastMessage = conversation.lastMessage
        bindDate(lastMessage?.timestampMs)
        nameTv.text = conversation.user.name

        // A missing last message, a system payload and an unknown payload all fall back to the
        // same neutral "..." preview with no indicator.
        if (lastMessage == null) {
            bindUnknownMessage()
        } else when (val payload: Payload = lastMessage.payload) {
            is InPayload -> bindInMessage(payload, lastMessage)
            is OutPayload -> bindOutMessage(payload, lastMessage)
            is SystemPayload -> bindUnknownMessage()
            is UnknownPayload -> bindUnknownMessage()
        }
    }

    private fun bindUnknownMessage() {
        // The appearance is reset here because the incoming SENT branch switches to the medium
        // style, and a recycled view would otherwise keep that style.
        TextViewCompat.setTextAppearance(lastMessageTv, R.style.TextAppearance_EvriLinTheme_Body2)
        lastMessageTv.text = "..."
        statusIndicatorIv.gone()
    }

    private fun bindOutMessage(payload: OutPayload, lastMessage: LastMessage) {
        TextViewCompat.setTextAppearance(lastMessageTv, R.style.TextAppearance_EvriLinTheme_Body2)
        lastMessageTv.text = getOutLastMessageText(payload)

        // The tint is applied before the status is checked, so it is set even when the icon ends
        // up hidden.
        statusIndicatorIv.apply {
            imageTintList = context.colorSL(R.color.branded_green_300)
        }

        // SENT shows a single tick and READ a double tick; SENDING, ERROR and UNSUPPORTED hide the
        // indicator.
        when (lastMessage.deliveryStatus) {
            Message.DeliveryStatus.SENDING -> statusIndicatorIv.gone()
            Message.DeliveryStatus.SENT -> {
                statusIndicatorIv.visible()
                statusIndicatorIv.setImageResource(R.drawable.ic_tick_single)
            }
            Message.DeliveryStatus.READ -> {
                statusIndicatorIv.visible()
                statusIndicatorIv.setImageResource(R.drawable.ic_tick_double)
            }
            Message.DeliveryStatus.ERROR -> statusIndicatorIv.gone()
            Message.DeliveryStatus.UNSUPPORTED -> statusIndicatorIv.gone()
        }.checkAllMatched
    }

    /**
     * Only SENT gets the medium text style and a channel-specific tinted icon; every other status
     * goes through setRead.
     */
    private fun bindInMessage(payload: InPayload, lastMessage: LastMessage) {
        // The text is set first because only the appearance and the indicator depend on the
        // delivery status.
        lastMessageTv.text = getInLastMessageText(payload)

        // A local helper shared by four status branches: it applies the plain Body2 style and
        // hides the indicator.
        fun setRead() {
            TextViewCompat.setTextAppearance(lastMessageTv, R.style.TextAppearance_EvriLinTheme_Body2)
            statusIndicatorIv.gone()
        }

        when (lastMessage.deliveryStatus) {
            Message.DeliveryStatus.SENT -> {
                TextViewCompat.setTextAppearance(lastMessageTv, R.style.TextAppearance_EvriLinTheme_Body2_Medium)
                statusIndicatorIv.visible()

                // Only the Facebook and SMS channels are handled. Any other value throws
                // IllegalArgumentException out of bind.
                when (val lcChannelId = lastMessage.lcChannelId) {
                    FB_LC_CHANNEL_ID -> {
                        statusIndicatorIv.apply {
                            imageTintList = context.colorSL(R.color.branded_blue_300)
                            setImageResource(R.drawable.ic_unread_indicator_fb)
                        }
                    }
                    SMS_LC_CHANNEL_ID -> {
                        statusIndicatorIv.apply {
                            imageTintList = context.colorSL(R.color.branded_green_300)
                            setImageResource(R.drawable.ic_unread_indicator_sms)
                        }
                    }
                    else -> throw IllegalArgumentException("Unknown live chat channel id $lcChannelId")
                }.checkAllMatched
            }
            Message.DeliveryStatus.READ -> setRead()
            // These statuses aren't expected on an incoming message, so they are drawn as read and
            // logged as warnings instead of failing the bind.
            Message.DeliveryStatus.SENDING -> {
                setRead()
                Timber.w("Wrong delivery status [${lastMessage.deliveryStatus}] received for IN message")
            }
            Message.DeliveryStatus.ERROR, Message.DeliveryStatus.UNSUPPORTED -> {
                setRead()
                Timber.w("Wrong delivery status [${lastMessage.deliveryStatus}] received for IN message")
            }
        }.checkAllMatched
    }

    /**
     * Text, Sms and Question show their own text, and media and card payloads show a fixed
     * localized label. Unknown formats its type into the unsupported-message string; for example,
     * a type "poll" fills that string's placeholder with poll.
     */
    private fun getOutLastMessageText(payload: OutPayload): String {
        return when (payload) {
            is OutPayload.Text -> payload.text
            is OutPayload.Sms -> payload.text
            is OutPayload.Image -> itemView.resources.getString(R.string.conversation_last_msg_image)
            is OutPayload.Gif -> itemView.resources.getString(R.string.conversation_last_msg_gif)
            is OutPayload.File -> itemView.resources.getString(R.string.conversation_last_msg_file)
            is OutPayload.Card -> itemView.resources.getString(R.string.conversation_last_msg_card)
            is OutPayload.Cards -> itemView.resources.getString(R.string.conversation_last_msg_cards)
            is OutPayload.Question -> payload.text
            is OutPayload.Unknown -> itemView.resources.getString(R.string.message_unsupported, payload.type)
        }.checkAllMatched
    }

    /**
     * Same mapping as getOutLastMessageText for incoming payloads, with separate labels for Audio
     * and Video.
     */
    private fun getInLastMessageText(payload: InPayload): String {
        return when (payload) {
            is InPayload.Text -> payload.text
            is InPayload.Sms -> payload.text
            is InPayload.Image -> itemView.resources.getString(R.string.conversation_last_msg_image)
            is InPayload.Audio -> itemView.resources.getString(R.string.conversation_last_msg_audio)
            is InPayload.Video -> itemView.resources.getString(R.string.conversation_last_msg_video)
            is InPayload.Unknown -> itemView.resources.getString(R.string.message_unsupported, payload.type)
        }.checkAllMatched
    }
}
