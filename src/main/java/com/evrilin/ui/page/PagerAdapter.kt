/*
 * Builds a two-page pager of conversation lists for one page. Position 0 holds opened
 * conversations and position 1 holds closed ones, each in a ConversationListFragment given the
 * page id and status.
 */
package com.evrilin.ui.page

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.Page

internal class PagerAdapter(
    activity: FragmentManager,
    lifecycle: Lifecycle,
    private val pageId: Page.Id
) : FragmentStateAdapter(activity, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // getItemCount limits positions to 0 and 1, so the throwing branch is reached only if the
        // count and this mapping disagree.
        val status = when (position) {
            0 -> Conversation.Status.OPENED
            1 -> Conversation.Status.CLOSED
            else -> throw IllegalArgumentException("Wrong position $position")
        }
        return ConversationListFragment(ConversationListFragmentArgs(pageId, status))
    }

    override fun getItemCount() = 2

}
