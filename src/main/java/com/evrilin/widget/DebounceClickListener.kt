/*
 * Drops clicks that arrive within interval milliseconds of the last accepted click, timed with
 * elapsedRealtime so wall-clock changes have no effect.
 */
package com.evrilin.widget

import android.os.SystemClock
import android.view.View

class DebounceClickListener(
    private val interval: Int = 1500,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        val time = SystemClock.elapsedRealtime()
        // With interval 1500 and an accepted click at 10,000, a click at 11,200 is ignored and one
        // at 11,500 passes.
        if (time - lastTimeClicked < interval) {
            return
        }
        lastTimeClicked = time
        onSafeClick(v)
    }
}
