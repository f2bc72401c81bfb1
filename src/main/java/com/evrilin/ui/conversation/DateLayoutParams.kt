package com.evrilin.ui.conversation

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import com.evrilin.R

/**
 * Reads the date header text appearance from a style resource.
 */
internal class DateLayoutParams(context: Context, @StyleRes resId: Int) {

    val textSize: Float

    val typeface: Typeface?

    val lineMultiplier: Float

    init {
        // The indices below are positions in the MessageListDateHeader_TextAppearance styleable. A
        // missing attribute reads as 0.
        val array = context.obtainStyledAttributes(resId, R.styleable.MessageListDateHeader_TextAppearance)

        textSize = array.getDimension(0, 0f)
        // A missing or unloadable font leaves the typeface unset
        typeface = runCatching { ResourcesCompat.getFont(context, array.getResourceId(3, 0)) }.getOrNull()
        lineMultiplier = array.getFloat(1, 0f)

        // Recycle only after every read, because the TypedArray cannot be used after this call.
        array.recycle()
    }
}
