/*
 * Sets a view's height to the top system window inset whenever insets arrive, passing the insets
 * on unconsumed.
 */
package com.evrilin.widget

import android.view.View
import android.view.WindowInsets

object HeightTopWindowInsetsListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val height = insets.systemWindowInsetTop

        // Skipping an unchanged height avoids a relayout on every insets pass.
        if (v.layoutParams.height == height) return insets

        v.layoutParams.height = height

        v.requestLayout()
        return insets
    }
}
