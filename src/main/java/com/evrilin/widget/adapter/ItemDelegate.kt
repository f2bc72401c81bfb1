/*
 * Describes one item type's holder creation, binding and lifecycle hooks; implementers must supply
 * type, createHolder and the three-argument bindHolder.
 */
package com.evrilin.widget.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface ItemDelegate<T, IT, VH: RecyclerView.ViewHolder> {

    fun type(): IT
    fun bindHolder(position: Int, item: T, holder: VH)

    /**
     * By default, payloads are ignored and a full bind is done.
     */
    fun bindHolder(position: Int, item: T, holder: VH,
                   payloads: List<Any>) {
        this.bindHolder(position, item, holder)
    }

    fun createHolder(parent: ViewGroup): VH

    fun viewRecycled(holder: VH) {}
    fun failedToRecycleView(holder: VH) = false
    fun viewAttachedToWindow(holder: VH) {}
    fun viewDetachedFromWindow(holder: VH) {}
}
