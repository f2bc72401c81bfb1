/*
 * Supplies a ViewPager2 with two pages for a single conversation. FbConversationFragment is at
 * position 0 and SmsConversationFragment at position 1, and both receive the same conversation id.
 */
package com.evrilin.ui.conversation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evrilin.data.db.entity.Conversation
import com.evrilin.ui.conversation.fb.FbConversationFragment
import com.evrilin.ui.conversation.fb.FbConversationFragmentArgs
import com.evrilin.ui.conversation.sms.SmsConversationFragment
import com.evrilin.ui.conversation.sms.SmsConversationFragmentArgs

internal class PagerAdapter(
        activity: FragmentManager,
        lifecycle: Lifecycle,
        private val conversationId: Conversation.Id
) : FragmentStateAdapter(activity, lifecycle) {

    /**
     * FragmentStateAdapter calls this when a page is first needed; any position without a branch
     * throws.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> FbConversationFragment(FbConversationFragmentArgs(conversationId))
        1 -> SmsConversationFragment(SmsConversationFragmentArgs(conversationId))
        else -> throw IllegalArgumentException("Wrong position $position")
    }

    /**
     * Must match the number of branches in createFragment, or paging would request a position that
     * throws.
     */
    override fun getItemCount(): Int = 2
}
