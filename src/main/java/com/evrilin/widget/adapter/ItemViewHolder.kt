/*
 * Base holder that exposes its root view as a LayoutContainer and offers the item view's context
 * and a typed findViewById lookup.
 */
package com.evrilin.widget.adapter

import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

open class ItemViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    val context: Context = itemView.context

    fun <T : View> find(@IdRes id: Int): T = itemView.findViewById(id)
}
