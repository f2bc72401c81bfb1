/*
 * Turns a past epoch-millisecond timestamp into a short age label such as 5min or 2d: toRelative
 * measures the gap from the current clock and buildTimeAgo expresses it in the largest whole unit.
 */
package com.evrilin.util

import java.util.concurrent.TimeUnit

class TimeAgo {
    companion object {
        /**
         * Entries run from largest to smallest, and mapOf keeps insertion order, which the
         * first-match loop relies on.
         */
        private val TIMES: Map<String, Long> = mapOf(
            TimeUnit.DAYS.toMillis(365).run { "y" to this },
            TimeUnit.DAYS.toMillis(30).run { "M" to this },
            TimeUnit.DAYS.toMillis(7).run { "w" to this },
            TimeUnit.DAYS.toMillis(1).run { "d" to this },
            TimeUnit.HOURS.toMillis(1).run { "h" to this },
            TimeUnit.MINUTES.toMillis(1).run { "min" to this },
            TimeUnit.SECONDS.toMillis(1).run { "sec" to this }
        )

        fun toRelative(time: Long): String {
            val diff = System.currentTimeMillis() - time
            return buildTimeAgo(diff)
        }

        private fun buildTimeAgo(diff: Long): String {
            val builder = StringBuilder()
            // Only the largest unit that fits is used
            for ((symbol, value) in TIMES) {
                // Integer division truncates, e.g. 90,000,000 ms gives 0 for y, M and w, then 1
                // for d, producing 1d.
                val toRound = diff / value
                if (toRound > 0) {
                    builder.append(toRound).append(symbol)
                    break
                }
            }
            // A gap under one second, or a negative one from a future timestamp, matches no unit
            // and yields now.
            return "${if (builder.toString() == "") "now" else builder}"
        }
    }
}
