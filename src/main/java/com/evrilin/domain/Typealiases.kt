/*
 * Holds a time-of-day helper and a string alias for message types.
 */
package com.evrilin.domain

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

const val ZERO_TS: Long = 0L

/**
 * Compares calendar dates in the device's default time zone: 23:30 and 00:10 on the next day count
 * as different days, even though they are only 40 minutes apart.
 */
fun sameDay(ts1: Long, ts2: Long): Boolean {
    val tz = TimeZone.getDefault()
    val c1 = GregorianCalendar(tz).apply { timeInMillis = ts1 }
    val c2 = GregorianCalendar(tz).apply { timeInMillis = ts2 }
    return (c1[Calendar.YEAR] == c2[Calendar.YEAR]) && (c1[Calendar.DAY_OF_YEAR] == c2[Calendar.DAY_OF_YEAR])
}

typealias MessageType = String
fun MessageType.toMessageType(): MessageType = this
