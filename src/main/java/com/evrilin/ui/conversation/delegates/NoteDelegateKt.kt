/*
 * Provides one factory per note view type. Each factory pairs a NOTE_ value with its holder's
 * constructor reference through create. JvmName fixes the Java facade class name to
 * NoteDelegateKt.
 */
@file:JvmName("NoteDelegateKt")

package com.evrilin.ui.conversation.delegates

fun NoteDelegate.Companion.text(): NoteDelegate<NoteTextVh> = create(MessageViewType.NOTE_TEXT, ::NoteTextVh)

fun NoteDelegate.Companion.image(): NoteDelegate<NoteImageVh> = create(MessageViewType.NOTE_IMAGE, ::NoteImageVh)

fun NoteDelegate.Companion.gif(): NoteDelegate<NoteGifVh> = create(MessageViewType.NOTE_GIF, ::NoteGifVh)

fun NoteDelegate.Companion.file(): NoteDelegate<NoteFileVh> = create(MessageViewType.NOTE_FILE, ::NoteFileVh)

fun NoteDelegate.Companion.unknown(): NoteDelegate<NoteUnknownVh> = create(MessageViewType.NOTE_UNKNOWN, ::NoteUnknownVh)
