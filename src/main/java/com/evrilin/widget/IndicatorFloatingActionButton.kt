/*
 * Draws a filled circle in the top-right corner of a floating action button's content area. The
 * tint, padding and radius come from styled attributes. onMeasure computes the circle's bounds and
 * onDraw paints them. The circle appears only while hasIndicator is true and the radius is
 * positive.
 */
package com.evrilin.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evrilin.R

class IndicatorFloatingActionButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FloatingActionButton(context, attrs, defStyleAttr) {
    /**
     * Backed by the paint's color, so a change only triggers a redraw, not a new measure.
     */
    var indicatorTint: Int
        get() = indicatorPaint.color
        set(value) {
            if (indicatorPaint.color == value) return
            indicatorPaint.color = value
            invalidate()
        }

    /**
     * Toggling only invalidates; the indicator bounds are recomputed in onMeasure alone.
     */
    var hasIndicator: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private var indicatorRadius: Int = 0
    private var indicatorPadding: Float = 0f

    /**
     * A reusable rect that receives the content rect on each measure instead of a new allocation.
     */
    private var fabBounds: Rect = Rect()
    private var indicatorBounds = RectF()

    init {
        // Unset attributes fall back to the Widget_IndicatorFloatingActionButton style, and the
        // typed array is recycled right after reading.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.IndicatorFloatingActionButton, 0, R.style.Widget_IndicatorFloatingActionButton)
        indicatorPaint.color = attributes.getColor(R.styleable.IndicatorFloatingActionButton_indicatorTint, Color.TRANSPARENT)
        indicatorPadding = attributes.getDimension(R.styleable.IndicatorFloatingActionButton_indicatorPadding, 0f)
        indicatorRadius = attributes.getDimensionPixelSize(R.styleable.IndicatorFloatingActionButton_indicatorRadius, 0)
        attributes.recycle()
    }

    private val drawIndicator get() = hasIndicator && indicatorRadius > 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        calculateIndicatorBounds(indicatorBounds)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawIndicator(canvas)
    }

    private fun calculateIndicatorBounds(out: RectF) {
        if (!drawIndicator) return

        getMeasuredContentRect(fabBounds)
        out.set(0f, 0f, indicatorRadius * 2f, indicatorRadius * 2f)
        // indicatorBounds.width() is read after out.set and gives 2r because the only caller
        // passes indicatorBounds as out. Example: content left 0 and width 56, padding 4 and
        // radius 6 give left 40 and top 4.
        out.offsetTo(
                fabBounds.left + fabBounds.width() - indicatorPadding - indicatorBounds.width(),
                fabBounds.top + indicatorPadding
        )
    }

    private fun drawIndicator(canvas: Canvas) {
        if (!drawIndicator) return

        // Half the bounds width is indicatorRadius as a float.
        canvas.drawCircle(
                indicatorBounds.centerX(),
                indicatorBounds.centerY(),
                indicatorBounds.width() / 2,
                indicatorPaint
        )
    }
}
