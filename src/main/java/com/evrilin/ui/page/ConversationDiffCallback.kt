/*
 * Compares two conversation list snapshots for DiffUtil: rows match by id, and a matched row is
 * redrawn only when its Conversation values differ. Both lists are read by index, so neither may
 * change while the diff runs.
 */
package com.evrilin.ui.page

import androidx.recyclerview.widget.DiffUtil
import com.evrilin.data.db.entity.Conversation

class ConversationDiffCallback(
    private val old: List<Conversation>,
    private val new: List<Conversation>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return old.size
    }

    override fun getNewListSize(): Int {
        return new.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Matching by id alone means an edited conversation is reported as a change in place, not
        // as a removal plus an insertion.
        return old[oldItemPosition].id == new[newItemPosition].id
    }

    /**
     * Two items have the same contents when the conversations are equal.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition] == new[newItemPosition]
    }
}
