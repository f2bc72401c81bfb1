package com.evrilin.data.api.ws.internal

import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * Exponential backoff with full jitter: a random delay below the exponential duration
 * until the maximum duration is reached.
 */
class ExpBackoffWithJitterStrategy(
    startDurationMs: Long = TimeUnit.SECONDS.toMillis(5),
    private val maxDurationMs: Long = TimeUnit.SECONDS.toMillis(25),
    private val random: Random = Random()
) : BackoffStrategy {
    private val expBackoffStrategy = ExpBackoffStrategy(startDurationMs, maxDurationMs)

    override fun durationMs(attemptCount: Int): Long {
        val durationMs = expBackoffStrategy.durationMs(attemptCount)
        // Capped delays skip jitter. With the defaults, attempt 4 caps at 25000 (5000 × 1.5⁴ =
        // 25312), while attempt 2 draws a random value below 11250.
        return if (durationMs != maxDurationMs) {
            random.nextInt(durationMs.toInt()).toLong()
        } else {
            durationMs
        }
    }
}
