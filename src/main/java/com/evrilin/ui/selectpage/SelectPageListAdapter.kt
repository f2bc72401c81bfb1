/*
 * Shows a list of pages in a RecyclerView, each row a PageItemViewHolder that passes the tapped
 * page to callback. setItems replaces the whole list and redraws every row at once.
 */
package com.evrilin.ui.selectpage

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evrilin.R
import com.evrilin.data.db.entity.Page

class SelectPageListAdapter(
    private val callback: (page: Page) -> Unit
) : RecyclerView.Adapter<PageItemViewHolder>() {

    /**
     * Holds its own copy of the items, so later changes to the list given to setItems do not reach
     * the adapter.
     */
    private val items = mutableListOf<Page>()

    fun setItems(newItems: List<Page>?) {
        // A null list leaves the current rows unchanged, while an empty list clears them.
        newItems ?: return
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageItemViewHolder {
        val view = ContextCompat.getSystemService(parent.context, LayoutInflater::class.java)!!
            .inflate(R.layout.item_select_page, parent, false)
        return PageItemViewHolder(view, callback)
    }

    override fun onBindViewHolder(holder: PageItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

}
