/*
 * Contract mapping an attempt count to a wait duration in milliseconds.
 */
package com.evrilin.data.api.ws.internal

interface BackoffStrategy {
    fun durationMs(attemptCount: Int): Long
}
