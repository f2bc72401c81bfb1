/*
 * Inflates the given layout without attaching it to the parent, because RecyclerView attaches item
 * views itself, and runs the callback on any click on the row.
 */
package com.evrilin.ui.page

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class LogoutViewHolder(
    parent: ViewGroup,
    @LayoutRes layoutResId: Int,
    logoutCallback: () -> Unit
) :
    RecyclerView
        .ViewHolder(
            ContextCompat.getSystemService(parent.context, LayoutInflater::class.java)!!
                .inflate(layoutResId, parent, false)
        ) {

    init {
        itemView.setOnClickListener {
            logoutCallback()
        }
    }
}
