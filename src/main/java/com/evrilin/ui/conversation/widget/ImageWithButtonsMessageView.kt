/*
 * Lays out a message bubble with a title, a subtitle, up to three buttons, a time label and an
 * indicator image, all looked up by id once inflation finishes. Measure and layout both branch on
 * whether any button is VISIBLE. Without buttons, a CompactTextMessageHelper places the subtitle,
 * time and indicator. With buttons, the view stacks the title and the shown buttons at full
 * content width and puts the time and indicator at the bottom-right. Because the children are
 * lateinit, the view must be inflated from a layout holding these ids before it is measured.
 */
package com.evrilin.ui.conversation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evrilin.R
import com.evrilin.ex.dimenPx
import com.evrilin.ex.dip2px
import kotlin.math.min

class ImageWithButtonsMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private lateinit var imageIv: ImageView
    private lateinit var titleTv: TextView
    private lateinit var subTitleTv: TextView
    private lateinit var btn1: TextView
    private lateinit var btn2: TextView
    private lateinit var btn3: TextView
    private lateinit var timeTv: TextView
    private lateinit var indicatorIv: ImageView
    private lateinit var compactTextHelper: CompactTextMessageHelper
    /**
     * Upper bound on content width in the button layout, whatever width the parent offers.
     */
    private val maxButtonWidth = dimenPx(R.dimen.message_button_max_width)
    private val dp4 = dip2px(4)
    private val dp8 = dp4 * 2

    override fun onFinishInflate() {
        super.onFinishInflate()
        imageIv = findViewById(R.id.iv_image)
        titleTv = findViewById(R.id.tv_title)
        subTitleTv = findViewById(R.id.tv_subtitle)
        btn1 = findViewById(R.id.tv_btn1)
        btn2 = findViewById(R.id.tv_btn2)
        btn3 = findViewById(R.id.tv_btn3)
        timeTv = findViewById(R.id.tv_time)
        indicatorIv = findViewById(R.id.iv_indicator)
        // The helper reaches this view's protected setMeasuredDimension and measureChild through
        // these lambdas, so the size it computes becomes this view's own measured size.
        compactTextHelper = CompactTextMessageHelper(
            container = this,
            textTv = subTitleTv,
            timeTv = timeTv,
            indicatorIv = indicatorIv,
            setDimensions = { w, h -> setMeasuredDimension(w, h) },
            measureChild = { child, wSpec, hSpec -> measureChild(child, wSpec, hSpec) }
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // onLayout repeats this check, so the branch that measured the children is also the one
        // that positions them.
        if (hasButton()) {
            onMeasureWithButtons(widthMeasureSpec, heightMeasureSpec)
        } else {
            onMeasureWithoutButtons(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (hasButton()) {
            onLayoutWithButtons(changed, l, t, r, b)
        } else {
            onLayoutWithoutButtons(changed, l, t, r, b)
        }
    }

    private fun onLayoutWithoutButtons(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        compactTextHelper.onLayout(changed, l, t, r, b)
    }

    private fun onLayoutWithButtons(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val left = paddingLeft
        // Local coordinates; buttons stretch from left to right across the full content width.
        val right = r - l - paddingRight
        val top = paddingTop
        val bottom = b - t - paddingBottom
        // Each button's top is taken from the bottom of the nearest shown view laid out before it,
        // so these calls must stay in this order.
        titleTv.layout(left, top, left + titleTv.measuredWidth, top + titleTv.measuredHeight)
        if (btn1.visibility == View.VISIBLE) {
            val btnTop = titleTv.bottom + dp8
            btn1.layout(left, btnTop, right, btnTop + btn1.measuredHeight)
        }
        if (btn2.visibility == View.VISIBLE) {
            val btnTop = (btn1.takeIf { it.visibility == View.VISIBLE } ?: titleTv).bottom + dp8
            btn2.layout(left, btnTop, right, btnTop + btn2.measuredHeight)
        }
        if (btn3.visibility == View.VISIBLE) {
            // Example: with btn2 gone and btn1 shown, btn3 sits dp8 below btn1; with both gone it
            // sits dp8 below the title.
            val btnTop = (btn2.takeIf { it.visibility == View.VISIBLE }
                ?: btn1.takeIf { it.visibility == View.VISIBLE } ?: titleTv).bottom + dp8
            btn3.layout(left, btnTop, right, btnTop + btn3.measuredHeight)
        }
        if (indicatorIv.visibility == View.VISIBLE) {
            // The indicator and time are pinned to the bottom edge, not placed after the last
            // button, so any extra height ends up above them.
            indicatorIv.layout(
                right - indicatorIv.measuredWidth,
                bottom - indicatorIv.measuredHeight,
                right,
                bottom
            )
        }
        // Same right-edge offset as the helper uses, so the time row lines up the same way with or
        // without buttons.
        val padding = if (indicatorIv.visibility == View.VISIBLE) dp4 + indicatorIv.measuredWidth else 0
        timeTv.layout(
            right - padding - timeTv.measuredWidth,
            bottom - timeTv.measuredHeight,
            right - padding,
            bottom
        )
    }

    private fun hasButton(): Boolean {
        // True if at least one button is VISIBLE; INVISIBLE and GONE buttons both count as absent.
        return btn1.visibility == View.VISIBLE || btn2.visibility == View.VISIBLE || btn3.visibility == View.VISIBLE
    }

    private fun onMeasureWithoutButtons(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        compactTextHelper.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun onMeasureWithButtons(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Content width is the offered size minus padding, capped at maxButtonWidth; the measured
        // width is always this value plus padding, not the title's own width.
        val widthSize = min(MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight, maxButtonWidth)
        titleTv.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), heightMeasureSpec)
        var contentHeight = titleTv.measuredHeight
        if (btn1.visibility == View.VISIBLE) {
            // Buttons get EXACTLY the content width so they fill the row, while the title and time
            // get AT_MOST and may be narrower.
            btn1.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), heightMeasureSpec)
            contentHeight += dp8 + btn1.measuredHeight
        }
        if (btn2.visibility == View.VISIBLE) {
            btn2.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), heightMeasureSpec)
            contentHeight += dp8 + btn2.measuredHeight
        }
        if (btn3.visibility == View.VISIBLE) {
            btn3.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), heightMeasureSpec)
            contentHeight += dp8 + btn3.measuredHeight
        }
        timeTv.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), heightMeasureSpec)
        // Height is the title, plus each shown button with a dp8 gap above it, plus the time row
        // with its dp8 gap: title 40, two buttons of 48, time 20 and dp8 16 give 40 + 64 + 64 + 36
        // = 204 before padding.
        contentHeight += dp8 + timeTv.measuredHeight
        // The indicator adds no height of its own; layout pins it to the bottom edge beside the
        // time.
        if (indicatorIv.visibility == View.VISIBLE) {
            indicatorIv.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), heightMeasureSpec)
        }
        setMeasuredDimension(
            widthSize + paddingLeft + paddingRight,
            contentHeight + paddingTop + paddingBottom
        )
    }
}
