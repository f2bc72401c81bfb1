/*
 * Declares one top-level constant, reachable from Java as a static field.
 */
@file:JvmName("TextWithButtonsMessageViewKt")

package com.evrilin.ui.conversation.widget

const val OUT_MESSAGE_MAX_BUTTON_COUNT = 3
