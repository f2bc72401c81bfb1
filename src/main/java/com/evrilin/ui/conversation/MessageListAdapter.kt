/*
 * Binds a conversation's message list through DelegationAdapter. itemType chooses a view type for
 * each message, and system, incoming, outgoing and note delegates are registered for those types.
 * As a DateAdapter, it reports where a date header belongs by comparing each message's day with
 * the next item's.
 */
package com.evrilin.ui.conversation

import com.evrilin.data.db.entity.Message
import com.evrilin.domain.sameDay
import com.evrilin.ui.conversation.delegates.InDelegate
import com.evrilin.ui.conversation.delegates.MessageViewType
import com.evrilin.ui.conversation.delegates.NoteDelegate
import com.evrilin.ui.conversation.delegates.OutDelegate
import com.evrilin.ui.conversation.delegates.SystemDelegate
import com.evrilin.ui.conversation.delegates.audio
import com.evrilin.ui.conversation.delegates.card
import com.evrilin.ui.conversation.delegates.cards
import com.evrilin.ui.conversation.delegates.file
import com.evrilin.ui.conversation.delegates.gif
import com.evrilin.ui.conversation.delegates.image
import com.evrilin.ui.conversation.delegates.question
import com.evrilin.ui.conversation.delegates.sms
import com.evrilin.ui.conversation.delegates.text
import com.evrilin.ui.conversation.delegates.unknown
import com.evrilin.ui.conversation.delegates.video
import com.evrilin.widget.adapter.DelegationAdapter

class MessageListAdapter : DelegationAdapter<Message, MessageViewType>(
    itemType,
    SystemDelegate(),
    InDelegate.text(),
    InDelegate.sms(),
    InDelegate.image(),
    InDelegate.audio(),
    InDelegate.video(),
    InDelegate.unknown(),
    OutDelegate.text(),
    OutDelegate.sms(),
    OutDelegate.image(),
    OutDelegate.gif(),
    OutDelegate.file(),
    OutDelegate.card(),
    OutDelegate.cards(),
    OutDelegate.question(),
    OutDelegate.unknown(),
    NoteDelegate.text(),
    NoteDelegate.image(),
    NoteDelegate.gif(),
    NoteDelegate.file(),
    NoteDelegate.unknown(),
), DateAdapter {

    /**
     * The last index always gets a header; any other position gets one when its day differs from
     * that of position + 1. With three items, dateChanged(2) is true and dateChanged(1) compares
     * items[1] with items[2]. On an empty list lastIndex is -1, so position -1 returns true. A
     * position above lastIndex indexes out of range.
     */
    override fun dateChanged(position: Int): Boolean = when {
        position == items.lastIndex -> true
        position < 0 -> false
        else -> sameDay(items[position].timestampMs, items[position + 1].timestampMs).not()
    }
}
