/*
 * Wraps LiveData observation in lambdas tied to a lifecycle owner, varying how nulls and one-shot
 * events reach the callback.
 */
package com.evrilin.ex

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.evrilin.util.Event
import com.evrilin.util.EventObserver

fun <T> LiveData<T>.observeNullable(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner, Observer {
        block(it)
    })
}

fun <T : Any> LiveData<T>.observeNotNull(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner, Observer {
        // Null emissions are dropped, so the block only sees non-null values.
        it?.let { block(it) }
    })
}

fun <T : Any> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, EventObserver {
        observer(it)
    })
}
