/*
 * Lets adapter range notifications take an IntRange, passing its first element as the start
 * position and its size as the item count.
 */
package com.evrilin.ex

import androidx.recyclerview.widget.RecyclerView

fun <T : RecyclerView.ViewHolder> RecyclerView.Adapter<T>.notifyItemRangeInserted(range: IntRange) {
    // Passing the whole range means callers never compute the count themselves.
    notifyItemRangeInserted(range.first, range.size)
}

fun <T : RecyclerView.ViewHolder> RecyclerView.Adapter<T>.notifyItemRangeChanged(range: IntRange) {
    notifyItemRangeChanged(range.first, range.size)
}

fun <T : RecyclerView.ViewHolder> RecyclerView.Adapter<T>.notifyItemRangeChanged(range: IntRange, payload: Any) {
    // The payload is forwarded so items in the range can be partially rebound.
    notifyItemRangeChanged(range.first, range.size, payload)
}

fun <T : RecyclerView.ViewHolder> RecyclerView.Adapter<T>.notifyItemRangeRemoved(range: IntRange) {
    notifyItemRangeRemoved(range.first, range.size)
}
