/*
 * Wraps a value to be consumed once. take runs its block only on the first call, while peek always
 * returns the value.
 */
package com.evrilin.util

data class Event<out T>(
    private val content: T
) {
    private var handled = false

    private fun take(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }

    fun take(block: (T) -> Unit) {
        take()?.let(block)
    }

    fun peek(): T = content
}

fun <T> T.asEvent(): Event<T> = Event(this)
