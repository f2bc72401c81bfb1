/*
 * Measures and positions a text view, a time view and an optional indicator image inside a
 * container it does not subclass, so the container's protected setMeasuredDimension and
 * measureChild come in as the setDimensions and measureChild callbacks. onMeasure chooses one of
 * two shapes. In compact mode the time and indicator share the text's last line and the height is
 * the text's alone. Otherwise they go on a row under the text. onLayout reads the children's
 * measured sizes, so onMeasure must run first; in both shapes the text sits top-left and the time
 * and indicator bottom-right.
 */
package com.evrilin.ui.conversation.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evrilin.ex.dip2px
import kotlin.math.max

class CompactTextMessageHelper(
    private val container: ViewGroup,
    private val textTv: TextView,
    private val timeTv: TextView,
    private val indicatorIv: ImageView,
    private val setDimensions: (width: Int, height: Int) -> Unit,
    private val measureChild: (child: View, widthMeasureSpec: Int, heightMeasureSpec: Int) -> Unit
) {

    /**
     * dp4 is the gap before the indicator; dp8 is the gap between text and time, sideways in
     * compact mode and vertical otherwise.
     */
    private val dp4 = textTv.dip2px(4)
    private val dp8 = dp4 * 2

    fun onMeasure(wSpec: Int, hSpec: Int) {
        onMeasure(container, wSpec, hSpec)
    }

    fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        onLayout(container, changed, l, t, r, b)
    }

    private fun onMeasure(parent: ViewGroup, wSpec: Int, hSpec: Int) {
        val (subTitleWidth, subTitleHeight) = measureChildIfPossible(textTv, wSpec, hSpec)
        val (timeWidth, timeHeight) = measureChildIfPossible(timeTv, wSpec, hSpec)
        val (indicatorWidth) = measureChildIfPossible(indicatorIv, wSpec, hSpec)
        val widthSize = View.MeasureSpec.getSize(wSpec)
        // Compact mode reads the text's line layout, so it can only be decided after the text has
        // been measured above.
        val compactMode = compactMode(widthSize - parent.paddingLeft - parent.paddingRight)
        // A hidden indicator reserves no room; a shown one takes its width plus a dp4 gap.
        val indicatorSize = if (indicatorWidth == 0) 0 else dp4 + indicatorWidth
        val contentWidth: Int
        val contentHeight: Int
        if (compactMode) {
            val lastLineWidth = if (textTv.lineCount == 1) {
                subTitleWidth + dp8 + timeWidth + indicatorSize
            } else {
                max(
                    textTv.layout.getLineWidth(textTv.lineCount - 1).toInt() + dp8 + timeWidth + indicatorSize,
                    subTitleWidth
                )
            }
            contentWidth = lastLineWidth
            contentHeight = subTitleHeight
        } else {
            // Stacked: width is the wider of the text and the time row, and height adds a dp8 gap
            // between them.
            contentWidth = max(subTitleWidth, timeWidth + indicatorSize)
            contentHeight = subTitleHeight + dp8 + timeHeight
        }
        setDimensions(
            contentWidth + parent.paddingLeft + parent.paddingRight,
            contentHeight + parent.paddingTop + parent.paddingBottom
        )
    }

    private fun onLayout(parent: ViewGroup, changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val left = parent.paddingLeft
        // Bounds are local to the container, so r - l is its own width.
        val right = r - l - parent.paddingRight
        val top = parent.paddingTop
        val bottom = b - t - parent.paddingBottom
        textTv.layout(left, top, left + textTv.measuredWidth, top + textTv.measuredHeight)
        if (indicatorIv.visibility == View.VISIBLE) {
            indicatorIv.layout(
                right - indicatorIv.measuredWidth,
                bottom - indicatorIv.measuredHeight,
                right,
                bottom
            )
        }
        // The time sits left of a shown indicator with a dp4 gap, matching the width reserved
        // during measure.
        val padding = if (indicatorIv.visibility == View.VISIBLE) dp4 + indicatorIv.measuredWidth else 0
        timeTv.layout(
            right - padding - timeTv.measuredWidth,
            bottom - timeTv.measuredHeight,
            right - padding,
            bottom
        )
    }

    // Compact when the time and indicator fit beside the whole text or beside its last line.
    private fun compactMode(availableWidth: Int): Boolean {
        val layout = textTv.layout
        val lastLineIndex = layout.lineCount - 1
        val subTitleWidth = textTv.measuredWidth
        val timeWidth = timeTv.measuredWidth
        val padding = if (indicatorIv.visibility == View.VISIBLE) dp4 + indicatorIv.measuredWidth else 0
        return subTitleWidth + dp8 + timeWidth + padding <= availableWidth ||
            layout.getLineWidth(lastLineIndex) + dp8 + timeWidth + padding <= availableWidth
    }

    private fun measureChildIfPossible(child: View, widthMeasureSpec: Int, heightMeasureSpec: Int): Pair<Int, Int> {
        // Views that are not VISIBLE, INVISIBLE ones included, are not measured and count as 0 by
        // 0, so they take no room.
        if (child.visibility == View.VISIBLE) {
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
        }
        return if (child.visibility == View.VISIBLE) {
            child.measuredWidth to child.measuredHeight
        } else {
            0 to 0
        }
    }
}
