/*
 * Chooses a view type for each message from its payload class, and MessageListAdapter passes that
 * choice to DelegationAdapter. Incoming payloads map one to one onto IN_ types.
 */
package com.evrilin.ui.conversation

import com.evrilin.data.db.entity.InPayload
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.OutPayload
import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.data.db.entity.UnknownPayload
import com.evrilin.ex.checkAllMatched
import com.evrilin.ui.conversation.delegates.MessageViewType

/**
 * Outgoing text, image, GIF, file and unknown payloads split on Message.Type.NOTE: an
 * OutPayload.Gif on a NOTE message maps to NOTE_GIF, and otherwise to OUT_GIF. Sms, Card, Cards
 * and Question payloads map to OUT_ types whatever the message type, and UnknownPayload shares
 * SYSTEM with SystemPayload.
 */
internal val itemType: (Message) -> MessageViewType = { message ->
    when (val payload = message.payload) {
        is SystemPayload -> MessageViewType.SYSTEM
        is InPayload.Text -> MessageViewType.IN_TEXT
        is InPayload.Sms -> MessageViewType.IN_SMS
        is InPayload.Image -> MessageViewType.IN_IMAGE
        is InPayload.Audio -> MessageViewType.IN_AUDIO
        is InPayload.Video -> MessageViewType.IN_VIDEO
        is InPayload.Unknown -> MessageViewType.IN_UNKNOWN
        is OutPayload.Text -> if (message.type == Message.Type.NOTE) MessageViewType.NOTE_TEXT else MessageViewType.OUT_TEXT
        is OutPayload.Image -> if (message.type == Message.Type.NOTE) MessageViewType.NOTE_IMAGE else MessageViewType.OUT_IMAGE
        is OutPayload.Gif -> if (message.type == Message.Type.NOTE) MessageViewType.NOTE_GIF else MessageViewType.OUT_GIF
        is OutPayload.File -> if (message.type == Message.Type.NOTE) MessageViewType.NOTE_FILE else MessageViewType.OUT_FILE
        is OutPayload.Sms -> MessageViewType.OUT_SMS
        is OutPayload.Card -> MessageViewType.OUT_CARD
        is OutPayload.Cards -> MessageViewType.OUT_CARDS
        is OutPayload.Question -> MessageViewType.OUT_QUESTION
        is OutPayload.Unknown -> if (message.type == Message.Type.NOTE) MessageViewType.NOTE_UNKNOWN else MessageViewType.OUT_UNKNOWN
        is UnknownPayload -> MessageViewType.SYSTEM
    }.checkAllMatched
}
