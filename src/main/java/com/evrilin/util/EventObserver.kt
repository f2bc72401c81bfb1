/*
 * LiveData observer that hands each Event's content to onEvent once and ignores null events.
 */
package com.evrilin.util

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<out T>> {
    override fun onChanged(event: Event<out T>?) {
        event?.take { onEvent(it) }
    }
}
