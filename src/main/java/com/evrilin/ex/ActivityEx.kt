/*
 * Activity helpers for typed view lookup and for showing or hiding the soft keyboard.
 */
package com.evrilin.ex

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.IdRes
import androidx.core.content.getSystemService

fun <T : View> Activity.find(@IdRes id: Int): T = findViewById<T>(id)


fun Activity.showIme(view: View?) {
    view ?: return
    // The double-bang makes a missing input service throw instead of silently skipping.
    val imm = getSystemService<InputMethodManager>()!!
    imm.showSoftInput(view, 0)
}

fun Activity.hideIme() {
    // Hiding needs a window token, so nothing happens when no view holds focus.
    val view = currentFocus ?: return
    val imm = getSystemService<InputMethodManager>()!!
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
