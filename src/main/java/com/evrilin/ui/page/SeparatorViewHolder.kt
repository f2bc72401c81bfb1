/*
 * Holds a separator row inflated from the layout id the caller passes, using parent for layout
 * params without attaching to it.
 */
package com.evrilin.ui.page

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class SeparatorViewHolder(parent: ViewGroup, layoutResId: Int)
    : RecyclerView.ViewHolder(
    ContextCompat.getSystemService(parent.context, LayoutInflater::class.java)!!
        .inflate(layoutResId, parent, false)
)
