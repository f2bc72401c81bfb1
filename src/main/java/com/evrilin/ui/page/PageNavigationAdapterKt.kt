/*
 * Picks the text and badge colors for a page row: colors checks the active flag first, then muted,
 * and reads the chosen set from the context's color resources. Each color set is an object
 * implementing Colors, and its values are resolved when the lazy wrapper's value is read.
 */
@file:JvmName("PageNavigationAdapterKt")

package com.evrilin.ui.page

import android.content.Context
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.Page

/**
 * Marks a position with no row to update, and notifyPageItemChanged skips it.
 */
internal const val INVALID_INDEX = -1

internal val colors = { context: Context, page: Page, active: Boolean ->
    when {
        // Active wins over muted, so an active muted page gets the active colors.
        active -> activeColors(context)
        page.muted -> notActiveMutedColors(context)
        else -> notActiveNotMutedColors(context)
    }.value
}

private val activeColors = { context: Context ->
    lazy(LazyThreadSafetyMode.NONE) {
        object : Colors {
            override val nameTextColor = ContextCompat.getColor(context, R.color.color_primary)
            /**
             * The active count text reuses the name color on a transparent badge background.
             */
            override val openThreadTextColor = nameTextColor
            override val openThreadBgTintColor = ContextCompat.getColor(context, R.color.transparent)
        }
    }
}

private val notActiveMutedColors = { context: Context ->
    lazy(LazyThreadSafetyMode.NONE) {
        object : Colors {
            override val nameTextColor = ContextCompat.getColor(context, R.color.neutral_500)
            override val openThreadTextColor = ContextCompat.getColor(context, R.color.neutral_400)
            override val openThreadBgTintColor = ContextCompat.getColor(context, R.color.neutral_100)
        }
    }
}

private val notActiveNotMutedColors = { context: Context ->
    lazy(LazyThreadSafetyMode.NONE) {
        object : Colors {
            override val nameTextColor = ContextCompat.getColor(context, R.color.neutral_500)
            override val openThreadTextColor = ContextCompat.getColor(context, R.color.neutral)
            override val openThreadBgTintColor = ContextCompat.getColor(context, R.color.neutral_400)
        }
    }
}
