/*
 * Exponential delay: start × 1.5^attemptCount, capped at the maximum and truncated to whole
 * milliseconds.
 */
package com.evrilin.data.api.ws.internal

import kotlin.math.min
import kotlin.math.pow

class ExpBackoffStrategy(
    private val startDurationMs: Long,
    private val maxDurationMs: Long
) : BackoffStrategy {

    companion object {
        private const val EXP_BASE = 1.5
    }

    /**
     * For example, with start 5000 and max 25000, attempts 0–3 give 5000, 7500, 11250 and 16875,
     * and attempt 4 gives 25000 because 25312.5 exceeds the cap.
     */
    override fun durationMs(attemptCount: Int): Long =
        (min(
            maxDurationMs.toDouble(),
            startDurationMs * EXP_BASE.pow(attemptCount)
        )).toLong()
}
