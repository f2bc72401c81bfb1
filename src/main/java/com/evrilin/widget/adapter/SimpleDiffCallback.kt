package com.evrilin.widget.adapter

/**
 * Items are the same when they are equal.
 */
class SimpleDiffCallback<T>(oldList: List<T>, newList: List<T>) : ListDiffCallback<T>(oldList, newList) {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
