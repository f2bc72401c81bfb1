/*
 * Keeps a messaging style and its notification builder together.
 */
package com.evrilin.push

import androidx.core.app.NotificationCompat

internal data class NotificationDataHolder(
    val style: NotificationCompat.MessagingStyle,
    val builder: NotificationCompat.Builder
)
