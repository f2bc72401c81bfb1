/*
 * Adapts an AsyncListDiffer to the ListDiffer interface, forwarding the current list and
 * submissions unchanged.
 */
package com.evrilin.widget.adapter

import androidx.recyclerview.widget.AsyncListDiffer

class AsyncListDifferWrapper<T>(private val origin: AsyncListDiffer<T>) :
    ListDiffer<T> {

    override val currentList: List<T>
        get() = origin.currentList

    override fun submitList(list: List<T>) {
        origin.submitList(list)
    }
}
