/*
 * Delegation adapter whose items live in a ListDiffer made by a factory that receives this
 * adapter. Reads of items, counts and bindings all go through the differ's currentList, while
 * submitList hands new lists to it. The delegates and view-type mapping work as in
 * DelegationAdapterHelper.
 */
package com.evrilin.widget.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ListDifferDelegationAdapter <I, IT>(private val differFactory: (RecyclerView.Adapter<*>) -> ListDiffer<I>,
                                          itemType: (I) -> IT,
                                          vararg delegates: ItemDelegate<I, IT, *>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Uses SyncListDiffer as the differ when no factory is given.
     */
    constructor(itemType: (I) -> IT,
                vararg delegates: ItemDelegate<I, IT, *>)
            : this({ SyncListDiffer(it) }, itemType, *delegates)

    private val delegationHelper = DelegationAdapterHelper(itemType, *delegates)
    /**
     * lazy defers the factory call until items or submitList is first used, so the factory
     * receives a fully constructed adapter.
     */
    private val listDiffer: ListDiffer<I> by lazy { differFactory(this) }

    /**
     * There is no setter, so changes go through submitList only.
     */
    val items: List<I>
        get() = listDiffer.currentList

    override fun getItemViewType(position: Int): Int =
        delegationHelper.getItemViewType(items, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegationHelper.onCreateViewHolder(parent, viewType)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegationHelper.onBindViewHolder(items, holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegationHelper.onBindViewHolder(items, holder, position, payloads)
    }

    /**
     * Whether the new list shows at once depends on the differ implementation.
     */
    fun submitList(list: List<I>) {
        listDiffer.submitList(list)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegationHelper.viewRecycled(holder)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
        delegationHelper.failedToRecycleView(holder)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegationHelper.viewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegationHelper.viewDetachedFromWindow(holder)
    }
}
