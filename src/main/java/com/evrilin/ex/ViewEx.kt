/*
 * Extensions that let any View read theme attributes and resources, convert between dp, sp and
 * pixels, and show or hide itself with an optional 300 ms alpha fade. Attribute helpers resolve
 * through the context's theme and throw IllegalArgumentException when resolution fails. The show
 * and hide helpers all drive the same view's animator and alpha.
 */
package com.evrilin.ex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * The !! throws NullPointerException if the context yields no inflater service.
 */
val View.layoutInflater: LayoutInflater
    get() = ContextCompat.getSystemService(context, LayoutInflater::class.java)!!

fun <T : View> View.find(@IdRes id: Int): T = findViewById<T>(id)

fun <T : View> View.findOptional(@IdRes id: Int): T? = findViewById<T>(id)

/**
 * Get theme attribute
 * @param[resId] Attribute's result int (like R.attr.xxx)
 */
fun View.attr(resId: Int): TypedValue {
    val typedValue = TypedValue()
    val theme = context.theme
    // Passing true follows resource references, so an attribute pointing at another resource
    // yields the final value.
    if (!theme.resolveAttribute(resId, typedValue, true)) {
        throwArgumentEx("Failed to resolve attribute: $resId")
    }
    return typedValue
}

fun View.color(resId: Int) = ContextCompat.getColor(context, resId)

fun View.colorAttr(resId: Int): Int {
    val typedValue = TypedValue()
    val theme = context.theme
    if (!theme.resolveAttribute(resId, typedValue, true)) {
        throwArgumentEx("Failed to resolve attribute: $resId")
    }

    // Only inline colour values pass; an attribute that resolves to a colour state list file has a
    // string type and is rejected.
    if (typedValue.type !in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
        throwArgumentEx("Attribute value type is not a color: $resId")
    }

    // For colour types, data holds the packed ARGB int.
    return typedValue.data
}

fun View.colorSL(resId: Int) = context.colorSL(resId)

/**
 * The result is truncated: 15 dp at density 2.625 is 39.375, returned as 39.
 */
fun View.dip2px(value: Int) = (value * context.resources.displayMetrics.density).toInt()

fun View.dip2px(value: Float) = (value * context.resources.displayMetrics.density).toInt()

fun View.sp2px(value: Int) = (value * context.resources.displayMetrics.scaledDensity).toInt()

fun View.sp2px(value: Float) = (value * context.resources.displayMetrics.scaledDensity).toInt()

/**
 * Inverse of dip2px with no rounding, so a round trip may not return the starting value.
 */
fun View.px2dip(px: Int): Float = px / context.resources.displayMetrics.density

fun View.px2sp(px: Int): Float = px / context.resources.displayMetrics.scaledDensity

/**
 * getDimensionPixelSize rounds to a whole pixel and makes any non-zero size at least one pixel.
 */
fun View.dimenPx(@DimenRes resource: Int): Int =
    context.resources.getDimensionPixelSize(resource)

fun View.dimenAttr(@AttrRes resId: Int): Int {
    val typedValue = TypedValue()
    val theme = context.theme
    if (!theme.resolveAttribute(resId, typedValue, true)) {
        throw IllegalArgumentException("Failed to resolve attribute: $resId")
    }
    // data holds a packed dimension with its unit, which this converts using the current display
    // metrics.
    return TypedValue.complexToDimensionPixelSize(
        typedValue.data,
        context.resources.displayMetrics
    )
}

fun View.txt(@StringRes resId: Int): CharSequence = resources.getText(resId)

fun View.str(@StringRes resId: Int, vararg formatArgs: Any): String = resources.getString(resId, *formatArgs)

fun View.visible(animate: Boolean = false) {
    if (animate) {
        // Visibility becomes VISIBLE when the fade starts, so a view hidden at alpha 0 fades in
        // instead of appearing at once.
        animate()
            .alpha(1f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    visibility = View.VISIBLE
                }
            })
    } else {
        // An earlier animated hide leaves alpha at 0.
        alpha = 1f
        visibility = View.VISIBLE
    }
}

fun View.invisible(animate: Boolean = false) {
    hide(View.INVISIBLE, animate)
}

fun View.gone(animate: Boolean = false) {
    hide(View.GONE, animate)
}

private fun View.hide(visibilityStrategy: Int, animate: Boolean = false) {
    if (animate) {
        animate()
            .alpha(0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                // Visibility changes only after the fade ends, so the view stays laid out while
                // alpha drops to 0; alpha is left at 0, which visible resets.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    visibility = visibilityStrategy
                }
            })
    } else {
        visibility = visibilityStrategy
    }
}

fun View.backgroundTintRes(@ColorRes tint: Int) = backgroundTint(ContextCompat.getColor(context, tint))

fun View.backgroundTint(@ColorInt tint: Int) {
    // Views without a background are left untouched.
    background?.let {
        background = it.withTint(tint)
    }
}
