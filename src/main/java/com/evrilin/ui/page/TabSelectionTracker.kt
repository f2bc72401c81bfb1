/*
 * Turns ViewPager2 page-change callbacks into one call of block for each change of the selected
 * tab in a two-position pager. While scrolling, the nearest position is reported, and
 * onPageSelected reports its position directly. current filters out repeats.
 */
package com.evrilin.ui.page

import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_SETTLING

import kotlin.math.roundToInt

internal class TabSelectionTracker(
    private val block: (position: Int) -> Unit
) : ViewPager2.OnPageChangeCallback() {

    private var scrollState = SCROLL_STATE_IDLE
    private var previousScrollState = SCROLL_STATE_IDLE
    /**
     * -1 means nothing has been reported yet, so the first position always triggers block.
     */
    private var current = -1

    override fun onPageScrollStateChanged(state: Int) {
        previousScrollState = scrollState
        scrollState = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Updates are skipped only while settling after a state other than dragging, so a settle
        // that did not follow a drag reports only through onPageSelected.
        val updateSelection = scrollState != SCROLL_STATE_SETTLING
                || previousScrollState == SCROLL_STATE_DRAGGING
        selectPosition(position, positionOffset, updateSelection)
    }

    override fun onPageSelected(position: Int) {
        doSelectPosition(position)
    }

    private fun selectPosition(
        position: Int,
        positionOffset: Float,
        updateSelection: Boolean
    ) {
        // Example: position 0 with offset 0.6 rounds to 1, so the second tab is chosen once the
        // scroll passes halfway.
        val targetPosition = (position + positionOffset).roundToInt()
        if (targetPosition !in 0..1) return
        if (!updateSelection) return
        doSelectPosition(targetPosition)
    }

    private fun doSelectPosition(position: Int) {
        if (current != position) {
            current = position
            block.invoke(position)
        }
    }
}
