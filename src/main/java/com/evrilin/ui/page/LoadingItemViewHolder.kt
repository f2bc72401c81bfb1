/*
 * Wraps an item view for RecyclerView, with no binding or click handling.
 */
package com.evrilin.ui.page

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoadingItemViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView)
