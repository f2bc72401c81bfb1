/*
 * Returns window insets unchanged, replacing a view's own handling of them.
 */
package com.evrilin.widget

import android.view.View
import android.view.WindowInsets

object NoopWindowInsetsListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets = insets
}
