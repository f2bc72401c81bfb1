/*
 * Extensions on TextView that set text color, appearance, compound drawables and their tint, plus
 * a change listener. The setter-only properties declare a getter that is a compile-time error and
 * throws if reached anyway.
 */
package com.evrilin.ex

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.core.widget.doAfterTextChanged
import kotlin.DeprecationLevel

/**
 * Looks up the color resource id through ContextCompat with the view's own context before applying
 * it.
 */
var TextView.textColorRes: Int
    @Deprecated(level = DeprecationLevel.ERROR, message = "Property does not have a getter")
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(v) = setTextColor(ContextCompat.getColor(context, v))

var TextView.textColor: Int
    @Deprecated(level = DeprecationLevel.ERROR, message = "Property does not have a getter")
    get() = throw UnsupportedOperationException("Property does not have a getter")
    @ColorInt set(v) = setTextColor(v)

var TextView.textAppearance: Int
    @Deprecated(level = DeprecationLevel.ERROR, message = "Property does not have a getter")
    get() = throw UnsupportedOperationException("Property does not have a getter")
    @StyleRes set(value) = TextViewCompat.setTextAppearance(this, value)

var TextView.drawableTintList: ColorStateList?
    get() = TextViewCompat.getCompoundDrawableTintList(this)
    set(value) = TextViewCompat.setCompoundDrawableTintList(this, value)

@Suppress("NOTHING_TO_INLINE")
inline fun TextView.setCompoundDrawables(@DrawableRes start: Int = 0, @DrawableRes top: Int = 0, @DrawableRes end: Int = 0, @DrawableRes bottom: Int = 0) {
    setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom)
}

/**
 * Calls block with the text after each change.
 */
fun TextView.afterChange(block: (CharSequence) -> Unit) {
    // A null Editable reaches block as an empty string, so block never receives null.
    doAfterTextChanged { block(it ?: "") }
}
