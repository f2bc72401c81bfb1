/*
 * Sends to a channel without throwing, returning false instead.
 */
package com.evrilin.ex

import java.util.concurrent.CancellationException

import kotlinx.coroutines.channels.SendChannel

fun <E> SendChannel<E>.safeOffer(value: E): Boolean =
    !isClosedForSend && try {
        offer(value)
    } catch (e: CancellationException) {
        false
    }

fun SendChannel<Unit>.safeOffer(): Boolean {
    return safeOffer(Unit)
}
