/*
 * Formats a millisecond instant as date-time text in the device's default zone.
 */
@file:JvmName("SystemDelegateKt")

package com.evrilin.ui.conversation.delegates

import hirondelle.date4j.DateTime
import java.util.Locale
import java.util.TimeZone

fun Long.displayTime(): String {
    return DateTime.forInstant(this, TimeZone.getDefault())
            .format("MMM D, YYYY hh:mm", Locale.US)
}
