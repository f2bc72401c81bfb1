/*
 * Provides one factory per incoming message kind, each pairing a view type with its holder
 * constructor. It also adds two helpers the holders use to read a typed payload and to format the
 * time.
 */
@file:JvmName("InDelegateKt")

package com.evrilin.ui.conversation.delegates

import hirondelle.date4j.DateTime
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.Payload
import java.util.TimeZone

fun InDelegate.Companion.text() = InDelegate.create(MessageViewType.IN_TEXT, ::InTextVh)

fun InDelegate.Companion.sms() = InDelegate.create(MessageViewType.IN_SMS, ::InSmsVh)

fun InDelegate.Companion.image() = InDelegate.create(MessageViewType.IN_IMAGE, ::InImageVh)

fun InDelegate.Companion.audio() = InDelegate.create(MessageViewType.IN_AUDIO, ::InAudioVh)

fun InDelegate.Companion.video() = InDelegate.create(MessageViewType.IN_VIDEO, ::InVideoVh)

fun InDelegate.Companion.unknown() = InDelegate.create(MessageViewType.IN_UNKNOWN, ::InUnknownVh)

/**
 * Runs block only when the payload is of type P; for any other payload the call does nothing.
 */
inline fun <reified P : Payload> Message.of(block: (payload: P) -> Unit) {
    if (payload is P) {
        block(payload)
    }
}

fun Message.displayTime(): String {
    return DateTime.forInstant(timestampMs, TimeZone.getDefault()).format("hh:mm")
}
