/*
 * Extension helpers let a Fragment start activities, inflate and find views, read resources, set
 * up its toolbar, navigate and search its parent chain. Most of them go through requireContext()
 * or resources, so they must be called only while the fragment is attached. find is the exception:
 * it returns null when the fragment has no view yet.
 */
package com.evrilin.ex

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

/**
 * The fill lambda runs on the new Intent before startActivity, so any extras or flags set in it
 * reach the started activity of type T.
 */
inline fun <reified T : Any> Fragment.openActivity(
    options: Bundle? = null,
    fill: Intent.() -> Unit = {}
) {
    startActivity(Intent(activity, T::class.java).apply(fill), options)
}

/**
 * The cast is unchecked, so a wrong V is not caught here; the error shows up where the caller uses
 * the result as that type.
 */
@Suppress("UNCHECKED_CAST")
inline fun <V : View> Fragment.inflate(@LayoutRes layoutResId: Int, root: ViewGroup? = null, attachToRoot: Boolean = false): V {
    return layoutInflater.inflate(layoutResId, root, attachToRoot) as V
}

inline fun <reified T : View> Fragment.find(@IdRes id: Int): T? {
    return view?.findViewById(id)
}

fun Fragment.drawable(@DrawableRes drawableResId: Int): Drawable? = requireContext().getDrawable(drawableResId)

@ColorInt
fun Fragment.color(@ColorRes resId: Int): Int = ContextCompat.getColor(requireContext(), resId)

@ColorInt
fun Fragment.colorAttr(@AttrRes resId: Int): Int {
    val theme = requireContext().theme
    val typedValue = TypedValue()
    // Both checks throw IllegalArgumentException: the first when the theme lacks the attribute,
    // the second when the attribute resolves to something other than a plain color int.
    require(theme.resolveAttribute(resId, typedValue, true)) { "Failed to resolve attribute: $resId" }
    require(typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
        "Attribute value type is not a color: $resId"
    }
    return typedValue.data
}

fun Fragment.colorSL(@ColorRes resId: Int): ColorStateList? = requireContext().colorSL(resId)

fun Fragment.txt(@StringRes resId: Int): CharSequence = resources.getText(resId)

fun Fragment.str(@StringRes resId: Int, vararg formatArgs: Any): String = resources.getString(resId, *formatArgs)

fun Fragment.setSupportActionBar(toolbar: Toolbar): ActionBar? {
    val activity = activity as? AppCompatActivity

    return activity?.let {
        it.setSupportActionBar(toolbar)
        it.supportActionBar
    }
}

/**
 * Navigates only when the current destination defines the action's id. Otherwise, including when
 * there is no current destination, it does nothing and returns null; it returns Unit after
 * navigating.
 */
fun Fragment.navigate(destination: NavDirections): Unit? {
    val nav = NavHostFragment.findNavController(this)

    return nav.currentDestination?.getAction(destination.actionId)?.let {
        nav.navigate(destination)
    }
}

fun Fragment.hideIme() = requireActivity().hideIme()

/**
 * The product is truncated, not rounded: 10 dp at density 2.75 gives 27.5, which becomes 27 px.
 */
fun Fragment.dip2px(value: Int) = (value * requireContext().resources.displayMetrics.density).toInt()

fun Fragment.dimenPx(@DimenRes resId: Int) = resources.getDimensionPixelSize(resId)

/**
 * The search starts at the parent, never at this fragment, and climbs until predicate matches.
 * Reaching the top without a match throws IllegalArgumentException with the message "null".
 */
fun Fragment.findParent(predicate: (Fragment) -> Boolean): Fragment {
    fun findParentFragment(fragment: Fragment?): Fragment {
        val nonNullFragment = requireNotNull(fragment) { "null" }
        return if (predicate(nonNullFragment)) nonNullFragment else findParentFragment(nonNullFragment.parentFragment)
    }

    return findParentFragment(parentFragment)
}
