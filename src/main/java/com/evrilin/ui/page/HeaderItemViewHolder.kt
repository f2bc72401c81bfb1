/*
 * A RecyclerView view holder that inflates the given layout into parent without attaching it and
 * binds no data.
 */
package com.evrilin.ui.page

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class HeaderItemViewHolder(
    parent: ViewGroup,
    @LayoutRes layoutResId: Int
) : RecyclerView.ViewHolder(
    ContextCompat.getSystemService(parent.context, LayoutInflater::class.java)!!
        .inflate(layoutResId, parent, false)
)
