/*
 * Formats this number, read as epoch milliseconds, as a relative-age label.
 */
@file:JvmName("TimeAgoKt")

package com.evrilin.util

fun <T : Number> T.asTimeAgo(): String = TimeAgo.toRelative(this.toLong())
