/*
 * Stops a pull-to-refresh container from claiming sideways drags. It records where each touch goes
 * down, and on each move it declines to intercept if the finger has travelled farther horizontally
 * than vertically, so child views such as horizontal scrollers keep those events. All other events
 * go to the normal refresh handling.
 */
package com.evrilin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class CustomSwipeRefreshLayout : SwipeRefreshLayout {
    private var startGestureX: Float = 0f
    private var startGestureY: Float = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startGestureX = event.x
                startGestureY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val xDiff = abs(event.x - startGestureX)
                val yDiff = abs(event.y - startGestureY)
                // Equal travel, e.g. 10px each way, still falls through to the superclass.
                if (xDiff > yDiff) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
