/*
 * Backs a RecyclerView adapter with a plain list and routes every per-item callback through a
 * DelegationAdapterHelper built from the given type function and delegates. Setting items copies
 * the new list into private storage and redraws everything, and the callbacks then read the
 * current contents through a read-only view.
 */
package com.evrilin.widget.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import java.util.Collections

abstract class DelegationAdapter<I, IT>(itemType: (I) -> IT,
                                        vararg delegates: ItemDelegate<I, IT, *>)
    : RecyclerView.Adapter<ViewHolder>() {

    private val delegationHelper = DelegationAdapterHelper(itemType, *delegates)

    /**
     * Reads return an unmodifiable view over the backing list, so callers cannot change the
     * contents without going through this setter.
     */
    var items: List<I>
        get() = Collections.unmodifiableList(_items)
        set(value) {
            _items.clear()
            _items.addAll(value)

            // Nothing is diffed here: the whole list is reported as changed, so every visible row
            // rebinds.
            notifyDataSetChanged()
        }
    private val _items =  mutableListOf<I>()

    override fun getItemViewType(position: Int): Int =
        delegationHelper.getItemViewType(items, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        delegationHelper.onCreateViewHolder(parent, viewType)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        delegationHelper.onBindViewHolder(items, holder, position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegationHelper.onBindViewHolder(items, holder, position, payloads)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        delegationHelper.viewRecycled(holder)
    }

    override fun onFailedToRecycleView(holder: ViewHolder): Boolean =
        delegationHelper.failedToRecycleView(holder)

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        delegationHelper.viewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        delegationHelper.viewDetachedFromWindow(holder)
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside items.
     */
    fun getItem(position: Int): I = items[position]
}
