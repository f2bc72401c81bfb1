/*
 * Lays out a text message bubble by handing measuring and layout entirely to a
 * CompactTextMessageHelper. The helper is built in onFinishInflate from the text, time and
 * indicator children, so the view must be inflated with those ids before its first measure;
 * otherwise reading the lateinit field throws.
 */
package com.evrilin.ui.conversation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evrilin.R

class TextMessageView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    private lateinit var compactTextHelper: CompactTextMessageHelper

    override fun onFinishInflate() {
        super.onFinishInflate()
        val textTv: TextView = findViewById(R.id.tv_text)
        val timeTv: TextView = findViewById(R.id.tv_time)
        val indicatorIv: ImageView = findViewById(R.id.iv_indicator)
        // Passing setMeasuredDimension and measureChild as references lets the helper set this
        // container's size and measure its children.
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
        compactTextHelper.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        compactTextHelper.onLayout(changed, left, top, right, bottom)
    }
}
