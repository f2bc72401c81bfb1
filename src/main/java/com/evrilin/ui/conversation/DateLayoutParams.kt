/*
 * Resolves the date header's text size, typeface and line spacing from one style resource when
 * constructed, then recycles the TypedArray, so the values stay fixed afterwards.
 */
package com.evrilin.ui.conversation

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import com.evrilin.R

internal class DateLayoutParams(context: Context, @StyleRes resId: Int) {

    /**
     * In pixels, since getDimension converts the dimension for the current display.
     */
    val textSize: Float

    val typeface: Typeface?

    val lineMultiplier: Float

    init {
        // A missing attribute reads as 0.
        val array = context.obtainStyledAttributes(resId, R.styleable.MessageListDateHeader_TextAppearance)

        textSize = array.getDimension(R.styleable.MessageListDateHeader_TextAppearance_dateHeaderTextSize, 0f)
        // A missing or unloadable font leaves the typeface unset
        typeface = runCatching { ResourcesCompat.getFont(context, array.getResourceId(R.styleable.MessageListDateHeader_TextAppearance_dateHeaderTypeface, 0)) }.getOrNull()
        lineMultiplier = array.getFloat(R.styleable.MessageListDateHeader_TextAppearance_dateHeaderTextSpacing, 0f)

        // Must come after every read, because the TypedArray cannot be used once it is recycled.
        array.recycle()
    }
}
