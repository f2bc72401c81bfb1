package com.evrilin.ex

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable.withTint(@ColorInt tint: Int, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN): Drawable {
    // mutate keeps the tint off other drawables that share this resource's state.
    return DrawableCompat.wrap(mutate()).also {
        DrawableCompat.setTint(it, tint)
        // The mode is always set, since the drawable may carry another mode than SRC_IN already.
        DrawableCompat.setTintMode(it, mode)
    }
}

fun Drawable.withTint(sl: ColorStateList): Drawable {
    return DrawableCompat.wrap(mutate()).also {
        DrawableCompat.setTintList(it, sl)
    }
}
