/*
 * Offers one named factory per outgoing message view type, each pairing a MessageViewType with the
 * holder built for it, plus a helper that shows delivery ticks. Holders call bindIndicator during
 * binding to reflect a message's delivery status.
 */
package com.evrilin.ui.conversation.delegates

import android.widget.ImageView
import com.evrilin.R
import com.evrilin.data.db.entity.Message
import com.evrilin.ex.gone
import com.evrilin.ex.visible

/**
 * As an extension on the companion, this lets callers write OutDelegate.text() to register the
 * delegate.
 */
internal fun OutDelegate.Companion.text(): OutDelegate<OutTextVh> {
    return OutDelegate.create(MessageViewType.OUT_TEXT) {
        OutTextVh(itemView = it)
    }
}

internal fun OutDelegate.Companion.sms(): OutDelegate<OutSmsVh> {
    return OutDelegate.create(MessageViewType.OUT_SMS) {
        OutSmsVh(itemView = it)
    }
}

internal fun OutDelegate.Companion.image(): OutDelegate<OutImageVh> {
    return OutDelegate.create(MessageViewType.OUT_IMAGE) {
        OutImageVh(itemView = it)
    }
}

internal fun OutDelegate.Companion.gif(): OutDelegate<OutGifVh> {
    return OutDelegate.create(MessageViewType.OUT_GIF) {
        OutGifVh(itemView = it)
    }
}

internal fun OutDelegate.Companion.file(): OutDelegate<OutFileVh> {
    return OutDelegate.create(MessageViewType.OUT_FILE) {
        OutFileVh(itemView = it)
    }
}

/**
 * Unlike the others, this holder takes its view through a parameter named container.
 */
internal fun OutDelegate.Companion.card(): OutDelegate<OutCardVh> {
    return OutDelegate.create(MessageViewType.OUT_CARD) {
        OutCardVh(container = it)
    }
}

internal fun OutDelegate.Companion.cards(): OutDelegate<OutCardsVh> {
    return OutDelegate.create(MessageViewType.OUT_CARDS) {
        OutCardsVh(itemView = it)
    }
}

internal fun OutDelegate.Companion.question(): OutDelegate<OutQuestionVh> {
    return OutDelegate.create(MessageViewType.OUT_QUESTION) {
        OutQuestionVh(itemView = it)
    }
}

internal fun OutDelegate.Companion.unknown(): OutDelegate<OutUnknownVh> {
    return OutDelegate.create(MessageViewType.OUT_UNKNOWN) {
        OutUnknownVh(itemView = it)
    }
}

/**
 * SENT shows a single tick and READ a double tick. SENDING, ERROR and UNSUPPORTED hide the view.
 * Each shown case calls visible() again because a recycled view may still be gone from an earlier
 * message.
 */
internal fun ImageView.bindIndicator(deliveryStatus: Message.DeliveryStatus) {
    when (deliveryStatus) {
        Message.DeliveryStatus.SENDING -> gone()
        Message.DeliveryStatus.ERROR -> gone()
        Message.DeliveryStatus.SENT -> {
            visible()
            setImageResource(R.drawable.ic_tick_single)
        }
        Message.DeliveryStatus.READ -> {
            visible()
            setImageResource(R.drawable.ic_tick_double)
        }
        Message.DeliveryStatus.UNSUPPORTED -> gone()
    }
}
