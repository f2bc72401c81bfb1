/*
 * Maps items to delegates through the supplied type function, using a delegate's position among
 * the constructor arguments as its RecyclerView view type. Creation uses that index directly,
 * binding recomputes it from the item, and the recycle and attach callbacks read it back from the
 * holder's itemViewType. Two delegates that report the same type make construction fail.
 */
package com.evrilin.widget.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class DelegationAdapterHelper<T, IT>(private val itemType: (T) -> IT,
                                     vararg delegates: ItemDelegate<T, IT, *>) {

    // A delegate's index in the list serves as its view type.
    private val delegateIndexMap: Map<IT, Int> = buildDelegateMap(*delegates)
    /**
     * Kept in vararg order, so index n here matches value n in delegateIndexMap.
     */
    private val delegateList: List<ItemDelegate<T, IT,  ViewHolder>> =
        buildDelegateList(*delegates)

    fun getItemViewType(items: List<T>, position: Int): Int {
        val type = itemType(items[position])
        // An item whose type no delegate reports raises IllegalStateException instead of getting a
        // view type.
        return delegateIndexMap[type]
            ?: error("There is no delegate for the item with type: $type")
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        delegateList[viewType].createHolder(parent)

    fun onBindViewHolder(items: List<T>, holder: ViewHolder, position: Int) {
        val delegateIndex = getItemViewType(items, position)
        delegateList[delegateIndex].bindHolder(position, items[position], holder)
    }

    fun onBindViewHolder(items: List<T>, holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        val delegateIndex = getItemViewType(items, position)
        delegateList[delegateIndex].bindHolder(position, items[position], holder, payloads)
    }

    fun viewRecycled(holder: ViewHolder) {
        delegateList[holder.itemViewType].viewRecycled(holder)
    }

    fun failedToRecycleView(holder: ViewHolder): Boolean =
        delegateList[holder.itemViewType].failedToRecycleView(holder)

    fun viewAttachedToWindow(holder: ViewHolder) {
        delegateList[holder.itemViewType].viewAttachedToWindow(holder)
    }

    fun viewDetachedFromWindow(holder: ViewHolder) {
        delegateList[holder.itemViewType].viewDetachedFromWindow(holder)
    }

    @Suppress("UNCHECKED_CAST")
    private fun buildDelegateList(vararg delegates: ItemDelegate<T, IT, *>) =
        delegates.map { it as? ItemDelegate<T, IT,  ViewHolder> ?: throw IllegalArgumentException("null") }

    private fun buildDelegateMap(vararg delegates: ItemDelegate<T, IT, *>) =
        LinkedHashMap<IT, Int>().also { map ->
            delegates.forEachIndexed { index, delegate ->
                require(map.put(delegate.type(), index) == null) { "Delegate for {$delegate.type} has already been added" }
            }
        }
}
