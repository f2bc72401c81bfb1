/*
 * Resolves theme attributes with references followed, and throws IllegalArgumentException when the
 * attribute is missing or, for color, is not a color integer.
 */
package com.evrilin.ex

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes

fun Resources.Theme.attr(@AttrRes resId: Int): TypedValue {
    val typedValue = TypedValue()
    require(resolveAttribute(resId, typedValue, true)) { "Failed to resolve attribute: $resId" }
    return typedValue
}

fun Resources.Theme.color(@AttrRes resId: Int): Int {
    val typedValue = attr(resId)

    return if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
        typedValue.data
    } else {
        throw IllegalArgumentException("Attribute value type is not a color: $resId")
    }
}
