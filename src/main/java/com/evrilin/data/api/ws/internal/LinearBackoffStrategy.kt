/*
 * Constant-delay strategy that ignores attemptCount and always returns the configured duration.
 */
package com.evrilin.data.api.ws.internal

class LinearBackoffStrategy(
    private val durationMs: Long
) : BackoffStrategy {

    override fun durationMs(attemptCount: Int): Long = durationMs
}
