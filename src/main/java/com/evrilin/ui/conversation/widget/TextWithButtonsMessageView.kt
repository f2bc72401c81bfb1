/*
 * Lays out a message bubble that stacks text, up to three buttons and a time row vertically, or
 * falls back to the compact helper when no button is visible. Child views are looked up in
 * onFinishInflate, which must run before the first measure because every field is lateinit.
 * onMeasure and onLayout each call hasButton and take the matching branch, so the button layout
 * uses the sizes and dp4/dp8 spacing that its own measure pass produced.
 */
package com.evrilin.ui.conversation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.evrilin.R
import com.evrilin.ex.dimenPx
import com.evrilin.ex.dip2px
import kotlin.math.min

class TextWithButtonsMessageView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    // Upper bound in pixels for the width shared by the text, buttons and time row when buttons
    // are shown.
    private val maxButtonWidth = dimenPx(R.dimen.message_button_max_width)
    private val dp4 = dip2px(4)
    // Vertical gap between stacked rows, kept at exactly twice dp4.
    private val dp8 = 2 * dp4

    private lateinit var compactTextHelper: CompactTextMessageHelper
    private lateinit var textTv: TextView
    private lateinit var btn1: TextView
    private lateinit var btn2: TextView
    private lateinit var btn3: TextView
    private lateinit var indicatorIv: ImageView
    private lateinit var timeTv: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        textTv = findViewById(R.id.tv_text)
        btn1 = findViewById(R.id.tv_btn1)
        btn2 = findViewById(R.id.tv_btn2)
        btn3 = findViewById(R.id.tv_btn3)
        timeTv = findViewById(R.id.tv_time)
        indicatorIv = findViewById(R.id.iv_indicator)
        compactTextHelper = CompactTextMessageHelper(
            container = this,
            textTv = textTv,
            timeTv = timeTv,
            indicatorIv = indicatorIv,
            setDimensions = ::setMeasuredDimension,
            measureChild = ::measureChild,
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (hasButton()) {
            onMeasureWithButtons(widthMeasureSpec, heightMeasureSpec)
        } else {
            onMeasureWithoutButtons(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (hasButton()) {
            onLayoutWithButtons(changed, left, top, right, bottom)
        } else {
            onLayoutWithoutButtons(changed, left, top, right, bottom)
        }
    }

    private fun onLayoutWithoutButtons(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        compactTextHelper.onLayout(changed, left, top, right, bottom)
    }

    private fun onLayoutWithButtons(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Content edges are in this view's own coordinates, so the parent-relative right and
        // bottom are turned into width and height before padding is removed.
        val contentL = paddingLeft
        val contentR = (right - left) - paddingRight
        val contentT = paddingTop
        val contentB = (bottom - top) - paddingBottom

        // layout textTv
        textTv.layout(
            contentL,
            contentT,
            contentL + textTv.measuredWidth,
            contentT + textTv.measuredHeight,
        )

        // layout button 1
        if (btn1.isVisible) {
            // Each visible button spans the full content width and starts dp8 below the row above
            // it; btn2 and btn3 read the bottom of btn1 and btn2 respectively.
            val btnT = textTv.bottom + dp8
            btn1.layout(
                contentL,
                btnT,
                contentR,
                btnT + btn1.measuredHeight,
            )
        }

        // layout button 2
        if (btn2.isVisible) {
            val btnT = btn1.bottom + dp8
            btn2.layout(
                contentL,
                btnT,
                contentR,
                btnT + btn2.measuredHeight,
            )
        }

        // layout btn 3
        if (btn3.isVisible) {
            val btnT = btn2.bottom + dp8
            btn3.layout(
                contentL,
                btnT,
                contentR,
                btnT + btn3.measuredHeight,
            )
        }

        // Layout Time & indicator
        if (indicatorIv.isVisible) {
            // The indicator sits in the bottom-right corner of the content box.
            indicatorIv.layout(
                contentR - indicatorIv.measuredWidth,
                contentB - indicatorIv.measuredHeight,
                contentR,
                contentB,
            )
        }
        // Time is bottom-aligned and placed left of the indicator with a dp4 gap, e.g. contentR
        // 300 and indicator width 40 give a right edge of 256; with no indicator it ends at
        // contentR.
        timeTv.layout(
            contentR - (if (indicatorIv.isVisible) indicatorIv.measuredWidth + dp4 else 0) - timeTv.measuredWidth,
            contentB - timeTv.measuredHeight,
            contentR - if (indicatorIv.isVisible) indicatorIv.measuredWidth + dp4 else 0,
            contentB,
        )
    }

    private fun hasButton(): Boolean {
        return btn1.isVisible || btn2.isVisible || btn3.isVisible
    }

    private fun onMeasureWithoutButtons(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        compactTextHelper.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun onMeasureWithButtons(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure from top to bottom
        var contentH = 0
        // Only the size of the width spec is read, not its mode. Example: size 400 with 16 px
        // padding on each side gives 368, and a 240 px maximum makes widthForButton 240.
        val defWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val widthForButton = min(defWidth, maxButtonWidth)

        // measure textTv
        textTv.measure(
            MeasureSpec.makeMeasureSpec(widthForButton, MeasureSpec.AT_MOST),
            heightMeasureSpec,
        )
        contentH += textTv.measuredHeight

        // measure Button 1
        if (btn1.isVisible) {
            // EXACTLY gives every button the same width, while the text above was measured AT_MOST
            // and may be narrower; the parent's height spec is passed through unchanged.
            btn1.measure(
                MeasureSpec.makeMeasureSpec(widthForButton, MeasureSpec.EXACTLY),
                heightMeasureSpec,
            )
            contentH += dp8 + btn1.measuredHeight
        }

        // measure Button 2
        if (btn2.isVisible) {
            btn2.measure(
                MeasureSpec.makeMeasureSpec(widthForButton, MeasureSpec.EXACTLY),
                heightMeasureSpec,
            )
            contentH += dp8 + btn2.measuredHeight
        }

        // measure Button 3
        if (btn3.isVisible) {
            btn3.measure(
                MeasureSpec.makeMeasureSpec(widthForButton, MeasureSpec.EXACTLY),
                heightMeasureSpec,
            )
            contentH += dp8 + btn3.measuredHeight
        }

        // measure timeTv & indicator
        val timeWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthForButton, MeasureSpec.AT_MOST)
        timeTv.measure(timeWidthMeasureSpec, heightMeasureSpec)
        // The time row adds its own dp8 gap; the indicator's height is not added because layout
        // puts it on the same bottom line as the time.
        contentH += dp8 + timeTv.measuredHeight

        if (indicatorIv.isVisible) {
            indicatorIv.measure(timeWidthMeasureSpec, heightMeasureSpec)
        }
        val totalHeight = paddingTop + contentH + paddingBottom
        // Width is always the full button width plus padding, whatever the text's measured width.
        val totalWidth = paddingLeft + widthForButton + paddingRight
        setMeasuredDimension(totalWidth, totalHeight)
    }
}
