package com.evrilin.widget.adapter

/**
 * Holds the list an adapter shows and updates the adapter when a new one is submitted.
 */
interface ListDiffer<T> {
    val currentList: List<T>

    fun submitList(list: List<T>)
}
