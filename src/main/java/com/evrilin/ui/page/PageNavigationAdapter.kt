/*
 * Feeds a navigation drawer list laid out as a header at position 0, one row per page, then a
 * separator and a logout row at the end. Page rows sit at adapter position index + 1, so every
 * lookup into items subtracts that header offset. ActivePageTracker maps page ids to indices, so
 * changing the active page only redraws the old and new rows. The two constructor callbacks are
 * handed to the page and logout holders.
 */
package com.evrilin.ui.page

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evrilin.R
import com.evrilin.data.db.entity.Page

class PageNavigationAdapter(
    private val logoutCallback: () -> Unit,
    private val callback: (Page, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_PAGE = 1
        const val VIEW_TYPE_SEPARATOR = 2
        const val VIEW_TYPE_LOGOUT = 3
    }

    private val activePageTracker = ActivePageTracker()
    private val items = mutableListOf<Page>()

    fun setActivePage(pageId: Page.Id) {
        // The tracker returns the previous and new indices in items, and notifyPageItemChanged
        // skips either one that equals INVALID_INDEX.
        val (from, to) = activePageTracker.setActive(pageId)
        notifyPageItemChanged(from)
        notifyPageItemChanged(to)
    }

    fun setItems(newItems: List<Page>?, activePageId: Page.Id? = null) {
        // A null list only resets the tracker and leaves the current items and display untouched.
        if (newItems == null) {
            activePageTracker.reset()
            return
        }

        activePageTracker.setActive(activePageId)

        items.clear()
        newItems.forEachIndexed { index, page ->
            activePageTracker.track(index, page.id)
            items.add(page)
        }

        notifyDataSetChanged()
    }

    override fun getItemViewType(
        position: Int
    ) = when (position) {
        0 -> VIEW_TYPE_HEADER
        // With 2 pages, the header is at 0, the pages are at 1 and 2, the separator is at 3 and
        // the logout row is at 4.
        items.size + 1 -> VIEW_TYPE_SEPARATOR
        items.size + 2 -> VIEW_TYPE_LOGOUT
        else -> VIEW_TYPE_PAGE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderItemViewHolder(parent, R.layout.drawer_simple_header)
            VIEW_TYPE_PAGE -> PageItemViewHolder(parent, R.layout.item_page, callback)
            VIEW_TYPE_LOGOUT -> LogoutViewHolder(parent, R.layout.drawer_item_logout, logoutCallback)
            VIEW_TYPE_SEPARATOR -> SeparatorViewHolder(parent, R.layout.drawer_separator)
            else -> throw IllegalArgumentException("Not supported viewType = $viewType")
        }
    }

    init {
        setHasStableIds(true)
    }

    override fun getItemId(
        position: Int
    ) = when (position) {
        // Fixed rows use their layout resource ids as stable ids, and page rows use the hash of
        // the page id.
        0 -> R.layout.drawer_simple_header.toLong()
        items.size + 1 -> R.layout.drawer_separator.toLong()
        items.size + 2 -> R.layout.drawer_item_logout.toLong()
        else -> items[position - 1].id.hashCode().toLong()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (val viewType = getItemViewType(position)) {
            VIEW_TYPE_HEADER,
            VIEW_TYPE_LOGOUT,
            VIEW_TYPE_SEPARATOR -> {
                // do nothing
            }
            VIEW_TYPE_PAGE -> items[position - 1].let { page ->
                (holder as PageItemViewHolder).bind(page, activePageTracker.isActive(page.id))
            }
            else -> throw IllegalArgumentException("Not supported viewType = $viewType")
        }
    }

    /**
     * The three extra rows are the header, the separator and the logout row.
     */
    override fun getItemCount() = items.size + 3

    private fun notifyPageItemChanged(position: Int) {
        if (position != INVALID_INDEX) {
            notifyItemChanged(position + 1) // 1st is a header
        }
    }
}
