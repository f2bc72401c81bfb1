/*
 * Shows conversations in a RecyclerView, with one optional extra row after them that reflects a
 * MoreState. setItems diffs the current list against the new one, replaces the contents in place,
 * dispatches the changes and then updates the extra row through setMoreState. Positions from 0 to
 * items.count() - 1 are conversation rows, and the position equal to items.count() is the extra
 * row, which exists whenever moreState is not Idle. Each conversation row gets the constructor
 * callback through its view holder's bind.
 */
package com.evrilin.ui.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evrilin.R
import com.evrilin.data.db.entity.Conversation

class ConversationListAdapter(private val callback: (Conversation) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only setItems changes this list, and it changes it in place so the diff results line up with
     * what the adapter reports.
     */
    private var items: MutableList<Conversation> = mutableListOf()
    private var moreState: MoreState = MoreState.Idle

    init {
        // Stable ids come from getItemId, so that method must give each conversation a consistent
        // id across updates.
        setHasStableIds(true)
    }

    fun setItems(newItems: List<Conversation>, moreState: MoreState) {
        // The diff compares the current contents with newItems, so it is computed before the list
        // is cleared and refilled. The loading row follows the items, so it is notified after them.
        val callback = ConversationDiffCallback(items, newItems)
        val result = DiffUtil.calculateDiff(callback)

        items.clear()
        items.addAll(newItems)

        result.dispatchUpdatesTo(this)
        setMoreState(moreState)
    }

    override fun getItemId(position: Int): Long {
        return if (position < items.count() && position >= 0) {
            // The id is the hash of the conversation id widened to Long, while the extra row,
            // being outside the list, gets NO_ID.
            items[position].id.hashCode().toLong()
        } else {
            RecyclerView.NO_ID
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < items.count() && position >= 0) {
            VIEW_TYPE_ITEM
        } else {
            VIEW_TYPE_LOADING
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_LOADING -> LoadingItemViewHolder(inflate(parent, R.layout.item_loading_more))
        else -> ConversationItemViewHolder(inflate(parent, R.layout.item_conversation))
    }

    private fun inflate(parent: ViewGroup, layoutResId: Int): View =
        ContextCompat.getSystemService(parent.context, LayoutInflater::class.java)!!
            .inflate(layoutResId, parent, false)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row has nothing to bind.
        if (getItemViewType(position) != VIEW_TYPE_ITEM) return
        val item = items[position]
        (holder as ConversationItemViewHolder).bind(item, callback)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (getItemViewType(position) != VIEW_TYPE_ITEM) return
        // An empty payload list means a full bind, while any payload leads to bindPayload for a
        // partial update of the same holder.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = items[position]
            (holder as ConversationItemViewHolder).bindPayload(item)
        }
    }

    /**
     * For example, 3 conversations while loading gives 4 rows, and 3 conversations in Idle gives
     * 3.
     */
    override fun getItemCount(): Int = items.count() + if (hasExtraRow()) 1 else 0

    private fun hasExtraRow() = moreState != MoreState.Idle

    private fun setMoreState(newMoreState: MoreState) {
        val previousState = moreState
        val previousExtraRow = hasExtraRow()
        moreState = newMoreState
        val newExtraRow = hasExtraRow()
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                // itemCount no longer counts the row here, so it equals the row's old position:
                // with 3 items the row was at 3 and itemCount is now 3.
                notifyItemRemoved(itemCount)
            } else {
                // The new row is already counted, so it sits at itemCount - 1.
                notifyItemInserted(itemCount - 1)
            }
        } else if (newExtraRow && previousState != newMoreState) {
            // The row stays but its state changed, so only the last position is rebound.
            notifyItemChanged(itemCount - 1)
        }
    }

    companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_LOADING = 1
    }
}
