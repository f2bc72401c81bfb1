/*
 * Property-style setters assign an ImageView's image from a resource id, a drawable or a bitmap,
 * each through the matching ImageView setter.
 */
package com.evrilin.ex

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes

// Write-only properties: the getters are hidden and always throw.
var ImageView.imageResource: Int
    @Deprecated(message = "Property does not have a getter", level = DeprecationLevel.HIDDEN)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(@DrawableRes value) = setImageResource(value)

/**
 * Unlike the other two properties, this one can be read: it returns the drawable currently shown,
 * or null.
 */
var ImageView.imageDrawable: Drawable?
    get() = this.drawable
    set(value) = setImageDrawable(value)

var ImageView.imageBitmap: Bitmap
    @Deprecated(message = "Property does not have a getter", level = DeprecationLevel.HIDDEN)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(value) = setImageBitmap(value)
