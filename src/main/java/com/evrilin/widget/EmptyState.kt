/*
 * Describes an empty-screen state: an icon, a title, an optional subtitle, and an optional button
 * label with its action.
 */
package com.evrilin.widget

import androidx.annotation.DrawableRes

data class EmptyState(
    @DrawableRes
    val iconResId: Int,
    val title: CharSequence,
    val subTitle: CharSequence? = null,
    val btnTitle: CharSequence? = null,
    val onClick: (() -> Unit)? = null
)
