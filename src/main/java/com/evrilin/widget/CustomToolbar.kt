/*
 * Draws a solid divider across the bottom of a toolbar, with color and thickness read from styled
 * attributes at construction. The init block feeds both values through setters. The size setter
 * and onSizeChanged recompute the drawable's bounds, and draw paints it over the normal toolbar
 * content whenever those bounds are not empty.
 */
package com.evrilin.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import com.evrilin.R

class CustomToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {
    private var dividerColor = 0
    private var dividerSize = 0
    /**
     * Created on first use, which is the setDividerColor call during init; the callback lets the
     * drawable ask this view to redraw.
     */
    private val dividerDrawable: ColorDrawable by lazy(LazyThreadSafetyMode.NONE) {
        ColorDrawable(dividerColor).apply {
            callback = this@CustomToolbar
            alpha = 255
        }
    }

    /**
     * Runs after dividerColor and dividerSize are initialized, because they are declared above it,
     * so the setters can assign them.
     */
    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.CustomToolbar,
            defStyleAttr,
            R.style.Widget_EvriLinTheme_Toolbar
        ).run {
            // A missing value falls back to 0, which means a transparent color or no divider.
            setDividerColor(getColor(R.styleable.CustomToolbar_toolbarDividerColor, 0))
            setDividerSize(getDimensionPixelSize(R.styleable.CustomToolbar_toolbarDividerSize, 0))
            recycle()
        }
    }

    private fun setDividerColor(value: Int) {
        dividerColor = value
        dividerDrawable.setColor(value)
    }

    private fun setDividerSize(value: Int) {
        dividerSize = value
        updateDividerBounds()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateDividerBounds()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (!dividerDrawable.bounds.isEmpty) {
            dividerDrawable.draw(canvas)
        }
    }

    // The divider is only shown along the bottom edge while the toolbar has no elevation
    private fun updateDividerBounds() {
        // For a 56px-high toolbar with a 2px divider the bounds become (0, 54, width, 56). Before
        // layout, width and height are 0, so the rect stays empty.
        if (width > 0 && height > 0 && elevation == 0.0f) {
            dividerDrawable.setBounds(0, height - dividerSize, width, height)
        } else {
            dividerDrawable.setBounds(0, 0, 0, 0)
        }
        // ViewGroups skip their own drawing by default, so the flag is cleared only while a
        // divider exists and draw is not skipped.
        setWillNotDraw(dividerDrawable.bounds.isEmpty)
    }
}
