/*
 * Helpers that build a Snackbar on a view, run the caller's receiver block on it, then show it and
 * return that same instance. The other helpers attach an action, optionally recolored, or a
 * dismissal listener, and are meant to be called inside that block so everything is set before
 * show.
 */
package com.evrilin.ex

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Duration defaults to LENGTH_SHORT, and block runs before show.
 */
inline fun View.snack(
    text: CharSequence,
    duration: Int = Snackbar.LENGTH_SHORT,
    block: Snackbar.() -> Unit = {}
): Snackbar = Snackbar.make(this, text, duration)
    .also(block)
    .also(Snackbar::show)

/**
 * The string resource is resolved through the view's resources before make, so an unknown id
 * throws here.
 */
inline fun View.snack(
    @StringRes textResId: Int,
    duration: Int = Snackbar.LENGTH_SHORT,
    block: Snackbar.() -> Unit = {}
): Snackbar = resources
    .getText(textResId)
    .let { text -> Snackbar.make(this, text, duration) }
    .also(block)
    .also(Snackbar::show)

inline fun View.longSnack(
    text: CharSequence,
    block: Snackbar.() -> Unit = {}
): Snackbar = Snackbar.make(this, text, Snackbar.LENGTH_LONG)
    .also(block)
    .also(Snackbar::show)

inline fun View.longSnack(
    @StringRes textResId: Int,
    block: Snackbar.() -> Unit = {}
): Snackbar = resources
    .getText(textResId)
    .let { text -> Snackbar.make(this, text, Snackbar.LENGTH_LONG) }
    .also(block)
    .also(Snackbar::show)

inline fun View.indefiniteSnack(
    text: CharSequence,
    block: Snackbar.() -> Unit = {}
): Snackbar = Snackbar.make(this, text, Snackbar.LENGTH_INDEFINITE)
    .also(block)
    .also(Snackbar::show)

inline fun View.indefiniteSnack(
    @StringRes textResId: Int,
    block: Snackbar.() -> Unit = {}
): Snackbar = resources
    .getText(textResId)
    .let { text -> Snackbar.make(this, text, Snackbar.LENGTH_INDEFINITE) }
    .also(block)
    .also(Snackbar::show)

/**
 * Wraps onClick in the listener setAction expects, dropping the clicked view; crossinline because
 * it runs later inside that listener.
 */
inline fun Snackbar.action(text: CharSequence, crossinline onClick: () -> Unit) {
    setAction(text) { onClick() }
}

inline fun Snackbar.action(@StringRes textResId: Int, crossinline onClick: () -> Unit) {
    setAction(textResId) { onClick() }
}

/**
 * The color overloads all call setActionTextColor before setAction.
 */
inline fun Snackbar.action(text: CharSequence, @ColorInt textColor: Int, crossinline onClick: () -> Unit) {
    setActionTextColor(textColor)
    setAction(text) { onClick() }
}

inline fun Snackbar.action(@StringRes textResId: Int, @ColorInt textColor: Int, crossinline onClick: () -> Unit) {
    setActionTextColor(textColor)
    setAction(textResId) { onClick() }
}

inline fun Snackbar.action(text: CharSequence, textColor: ColorStateList, crossinline onClick: () -> Unit) {
    setActionTextColor(textColor)
    setAction(text) { onClick() }
}

inline fun Snackbar.action(@StringRes textResId: Int, textColor: ColorStateList, crossinline onClick: () -> Unit) {
    setActionTextColor(textColor)
    setAction(textResId) { onClick() }
}

/**
 * Adds a new Snackbar.Callback per call rather than replacing one, and forwards only the dismissal
 * event code.
 */
inline fun Snackbar.onDismiss(crossinline block: (event: Int) -> Unit) {
    addCallback(object : Snackbar.Callback() {
        override fun onDismissed(snackbar: Snackbar, event: Int) = block(event)
    })
}
