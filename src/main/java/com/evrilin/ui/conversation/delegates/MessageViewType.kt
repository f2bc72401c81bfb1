/*
 * Lists the view types a conversation item delegate can report, grouped as incoming, system,
 * outgoing and note.
 */
package com.evrilin.ui.conversation.delegates

enum class MessageViewType {
    IN_TEXT,
    IN_IMAGE,
    IN_AUDIO,
    IN_VIDEO,
    IN_SMS,
    IN_UNKNOWN,
    SYSTEM,
    OUT_TEXT,
    OUT_IMAGE,
    OUT_GIF,
    OUT_FILE,
    OUT_CARD,
    OUT_CARDS,
    OUT_SMS,
    OUT_QUESTION,
    OUT_UNKNOWN,
    NOTE_TEXT,
    NOTE_IMAGE,
    NOTE_GIF,
    NOTE_FILE,
    NOTE_UNKNOWN,
}
