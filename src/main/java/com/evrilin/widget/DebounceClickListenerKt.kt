/*
 * Installs a click listener that ignores repeat taps within the default 1500 ms.
 */
@file:JvmName("DebounceClickListenerKt")

package com.evrilin.widget

import android.view.View

fun View.setDebounceOnClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(DebounceClickListener { onSafeClick(it) })
}
