/*
 * Diffs each submitted list against the previous one on the calling thread and sends the resulting
 * item changes to the given RecyclerView adapter.
 */
package com.evrilin.widget.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class SyncListDiffer<T>(
    private val adapter: RecyclerView.Adapter<*>,
    private val callbackFactory: (oldList: List<T>, newList: List<T>) -> DiffUtil.Callback = ::SimpleDiffCallback,
) : ListDiffer<T> {

    override var currentList: List<T> = listOf()
        private set

    /**
     * currentList changes before dispatchUpdatesTo, so reads during the adapter notifications see
     * the new list.
     */
    override fun submitList(list: List<T>) = DiffUtil.calculateDiff(callbackFactory(currentList, list))
        .also { currentList = list }
        .dispatchUpdatesTo(adapter)
}
