package com.evrilin.ui.page

import androidx.collection.ArrayMap
import com.evrilin.data.db.entity.Page

class ActivePageTracker {
    private var pageId: Page.Id? = null
    private val keyToIndex = ArrayMap<Page.Id, Int>()

    private fun getPageIdx(): Int {
        return keyToIndex[pageId] ?: INVALID_INDEX
    }

    /**
     * Returns (INVALID_INDEX, INVALID_INDEX) when the page is unchanged. Otherwise returns the old
     * and new tracked indexes, either being INVALID_INDEX if that page was never tracked.
     */
    fun setActive(pageId: Page.Id?): Pair<Int, Int> {
        if (this.pageId == pageId) {
            return Pair(INVALID_INDEX, INVALID_INDEX)
        }

        val oldIdx = getPageIdx()
        this.pageId = pageId
        val newIdx = getPageIdx()

        return Pair(oldIdx, newIdx)
    }

    fun isActive(pageId: Page.Id): Boolean {
        return this.pageId == pageId
    }

    /**
     * A later call for the same page overwrites its index.
     */
    fun track(index: Int, pageId: Page.Id) {
        keyToIndex[pageId] = index
    }

    fun reset() {
        pageId = null
        keyToIndex.clear()
    }
}
