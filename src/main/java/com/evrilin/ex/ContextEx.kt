/*
 * Extension functions and properties on Context that look up resources and theme attributes, get
 * system services, start activities or a text share chooser, and convert between dp, sp and pixels
 * using the display metrics. Theme lookups go through resolveAttribute and throw
 * IllegalArgumentException when an attribute can't be resolved or, for colorAttr, isn't a color.
 * The service properties assert non-null with !!, so a missing service throws. inflate and
 * isNetworkConnected reach their services through the layoutInflater and connectivityManager
 * properties.
 */
package com.evrilin.ex

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import timber.log.Timber

val Context.displayMetrics: DisplayMetrics
    get() = resources.displayMetrics

val Context.configuration: Configuration
    get() = resources.configuration

inline fun <reified T : Any> Context.openActivity(
    options: Bundle? = null,
    block: Intent.() -> Unit = {}
) {
    val intent = Intent(this, T::class.java)
    // block runs before startActivity, so any extras or flags it sets are part of the launched
    // intent.
    block.invoke(intent)
    startActivity(intent, options)
}

inline fun <reified V : View> Context.inflate(
    @LayoutRes layoutResId: Int,
    root: ViewGroup? = null,
    attachToRoot: Boolean = false
): V {
    // Because V is reified, the cast checks the returned view's type. When attachToRoot is true
    // and root is given, inflate returns root, so V must match root.
    @Suppress("UNCHECKED_CAST")
    return layoutInflater.inflate(layoutResId, root, attachToRoot) as V
}

fun Context.drawable(@DrawableRes drawableResId: Int): Drawable? {
    return getDrawable(drawableResId)
}

fun Context.attr(@AttrRes resId: Int): TypedValue {
    return TypedValue().also {
        // Passing true follows references to the final value, so data holds the resolved value and
        // not a resource id.
        if (!theme.resolveAttribute(resId, it, true)) {
            throw IllegalArgumentException("Failed to resolve attribute: $resId")
        }
    }
}

fun Context.color(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(this, resId)
}

fun Context.colorAttr(@AttrRes resId: Int): Int {
    val value = attr(resId)
    // Only attributes that resolve to a color int pass. A value resolving to another type, such as
    // a file path string, is rejected.
    if (value.type !in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
        throw IllegalArgumentException("Attribute value type is not a color: $resId")
    }
    return value.data
}

fun Context.colorSL(@ColorRes resId: Int): ColorStateList? {
    return ContextCompat.getColorStateList(this, resId)
}

fun Context.dimenPx(@DimenRes resId: Int): Int {
    return resources.getDimensionPixelSize(resId)
}

fun Context.dimenAttr(@AttrRes resId: Int): Int {
    val data = TypedValue().also {
        if (!theme.resolveAttribute(resId, it, true)) {
            throw IllegalArgumentException("Failed to resolve attribute: $resId")
        }
    }.data
    // data is read as a complex dimension, e.g. 8dp at density 2.0 gives 16 px.
    return TypedValue.complexToDimensionPixelSize(data, resources.displayMetrics)
}

fun Context.txt(@StringRes resId: Int): CharSequence {
    return resources.getText(resId)
}

fun Context.str(@StringRes resId: Int, vararg formatArgs: Any?): String {
    return resources.getString(resId, *formatArgs)
}

fun Context.isNetworkConnected(): Boolean {
    return connectivityManager.isNetworkConnected()
}

@Suppress("DEPRECATION")
fun ConnectivityManager.isNetworkConnected(): Boolean {
    // A null activeNetworkInfo means no default network and yields false. A network still
    // connecting counts as connected.
    return activeNetworkInfo?.isConnectedOrConnecting ?: false
}

inline fun <reified T : Context> Context.findBaseContext(): T? {
    var context: Context? = this
    while (true) {
        // Walks the ContextWrapper chain from this and returns the first context of type T.
        // Reaching a non-wrapper that isn't T ends the search with null.
        if (context is T) return context
        if (context is ContextWrapper) context = context.baseContext else return null
    }
}

/**
 * @return `true` if an activity exists to handle the shared text, otherwise `false`.
 */
fun Context.share(text: String, subject: String, title: String? = null): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_SEND).also {
            it.type = "text/plain"
            it.putExtra(Intent.EXTRA_SUBJECT, subject)
            it.putExtra(Intent.EXTRA_TEXT, text)
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        val chooser = Intent.createChooser(intent, title)
        // The chooser also needs NEW_TASK so startActivity works from a non-Activity context such
        // as the application context.
        chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(chooser)
        true
    } catch (e: ActivityNotFoundException) {
        Timber.w(e, "No activity to share to found")
        false
    }
}

val Context.layoutInflater: LayoutInflater
    get() = ContextCompat.getSystemService(this, LayoutInflater::class.java)!!

val Context.connectivityManager: ConnectivityManager
    get() = ContextCompat.getSystemService(this, ConnectivityManager::class.java)!!

val Context.notificationManager: NotificationManager
    get() = ContextCompat.getSystemService(this, NotificationManager::class.java)!!

val Context.imm: InputMethodManager
    get() = ContextCompat.getSystemService(this, InputMethodManager::class.java)!!


fun Context.dip2px(value: Int): Int {
    val scale = resources.displayMetrics.density
    // toInt truncates: 10 at density 2.75 gives 27.5, which becomes 27.
    return (value * scale).toInt()
}

fun Context.dip2px(value: Float): Int {
    val scale = resources.displayMetrics.density
    return (value * scale).toInt()
}

/**
 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
 */
fun Context.sp2px(value: Int): Int {
    // scaledDensity includes the user font scale, e.g. density 2 with font scale 1.3 gives 2.6, so
    // 10 sp becomes 26 px.
    val fontScale = resources.displayMetrics.scaledDensity
    return (value * fontScale).toInt()
}

fun Context.sp2px(value: Float): Int {
    val fontScale = resources.displayMetrics.scaledDensity
    return (value * fontScale).toInt()
}

/**
 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
 */
fun Context.px2dip(px: Int): Float {
    val density = resources.displayMetrics.density
    // Inverse of dip2px without rounding, e.g. 27 px at density 2.75 gives about 9.82 dp.
    return px / density
}

/**
 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
 */
fun Context.px2sp(px: Int): Float {
    val fontScale = resources.displayMetrics.scaledDensity
    return px / fontScale
}
