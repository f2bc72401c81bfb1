/*
 * Gives DiffUtil the sizes of two fixed lists and turns position-based comparisons into item-based
 * ones that subclasses implement; contents default to equals.
 */
package com.evrilin.widget.adapter

import androidx.recyclerview.widget.DiffUtil

abstract class ListDiffCallback<T>(private val oldList: List<T>, private val newList: List<T>) : DiffUtil.Callback() {

    final override fun getOldListSize() = oldList.size

    final override fun getNewListSize() = newList.size

    final override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean =
        areItemsTheSame(oldList[oldPos], newList[newPos])

    abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    final override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean =
        areContentsTheSame(oldList[oldPos], newList[newPos])

    open fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem == newItem

    /**
     * True only when both values are T and the filter gives equal keys, for example when comparing
     * the ids of two rows.
     */
    protected inline fun <reified T> same(that: Any, other: Any, filter: (T) -> Any): Boolean =
        (that is T && other is T) && filter(that) == filter(other)

    /**
     * With the default compare, this only checks that both values are instances of T.
     */
    protected inline fun <reified T> same(that: Any, other: Any, compare: (T, T) -> Boolean = { _, _ -> true }): Boolean =
        (that is T && other is T) && compare(that, other)

    protected fun any(vararg conditions: Boolean): Boolean = conditions.any { it }
}
