/*
 * Checks the live chat screen reached through openLiveChat: the side drawer's page list, the
 * toolbar menu on the page screen, and the two conversation tabs. Under Robolectric the drawer
 * does not animate, so the drawer checks call computeScroll inside each wait to move its slide
 * forward. Mute actions are checked against the server's page map as well as the mute icon. Tabs
 * are switched by setting the pager's currentItem, and conversationList gives the list of
 * whichever tab is current.
 */
package com.evrilin.ui.page

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evrilin.R
import com.evrilin.test.Backend
import com.evrilin.test.conversationList
import com.evrilin.test.openLiveChat
import com.evrilin.test.rowViews
import com.evrilin.test.rows
import com.evrilin.test.texts
import com.evrilin.test.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Jobs 4 to 6: the live chat shell with its drawer, the page screen and its conversation lists,
 * from the app's start after a sign-in and a page selection.
 */
@RunWith(RobolectricTestRunner::class)
class LiveChatTest {

    @get:Rule
    val backend = Backend()

    private lateinit var activity: LiveChatActivity

    @Before
    fun start() {
        // Runs the full sign-in and page selection path before each test.
        activity = openLiveChat().get()
    }

    private fun <T : View> find(id: Int): T = activity.findViewById(id)

    /**
     * Gives the rows of the current tab's list only, so the result changes when the tab does.
     */
    private fun listRows() = activity.conversationList().rows()

    @Test
    fun drawerListsThePagesAndSwitchesPage() {
        val drawer = find<DrawerLayout>(R.id.drawer_layout)
        val toolbar = find<Toolbar>(R.id.toolbar)
        // Waits for the page name, so the toolbar is bound before its navigation button is looked
        // up.
        waitUntil { toolbar.findViewById<TextView>(R.id.tv_page_name).text == "Corner Shop" }
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // Nothing draws under Robolectric, so the drawer's slide is moved on here as a frame would.
        waitUntil { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }

        val items = find<RecyclerView>(R.id.side_navigation_list)
        // The drawer list holds five items. Positions 1 and 2 are the two pages.
        waitUntil { items.childCount == 5 }
        assertEquals(listOf("Corner Shop", "2"), items.getChildAt(1).texts())
        assertEquals(listOf("Book Club", "1"), items.getChildAt(2).texts())
        // The page open now is marked with the activated state.
        assertTrue(items.getChildAt(1).isActivated)
        // The second page's mute icon is shown in its drawer row.
        assertEquals(View.VISIBLE, items.getChildAt(2).findViewById<View>(R.id.iv_page_mute).visibility)

        // With the drawer open, back closes the drawer and does not finish the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { drawer.computeScroll(); !drawer.isDrawerVisible(GravityCompat.START) }
        assertFalse(activity.isFinishing)

        drawer.openDrawer(GravityCompat.START)
        items.getChildAt(2).performClick()
        // Tapping the other page renames the toolbar and closes the drawer.
        waitUntil { drawer.computeScroll(); find<TextView>(R.id.tv_page_name).text == "Book Club" && !drawer.isDrawerVisible(GravityCompat.START) }
        // The conversation list reloads for the new page, which has a single conversation.
        waitUntil { listRows().map { it.first() } == listOf("Reader Rita") }
    }

    @Test
    fun pageScreenMutesThePageAndSharesItsBotLink() {
        waitUntil { find<TextView>(R.id.tv_page_name).text == "Corner Shop" }
        val tabs = find<com.google.android.material.tabs.TabLayout>(R.id.tabs)
        // The first tab's label comes from loaded data, so the check waits for it.
        waitUntil { (tabs.getTabAt(0)!!.customView as TextView).text.toString() == "Inbox2" }
        assertEquals("Done", (tabs.getTabAt(1)!!.customView as TextView).text.toString())

        // Triggers the menu item as if it were tapped, and the server's push flag must follow.
        shadowOf(activity).clickMenuItem(R.id.action_mute)
        waitUntil { find<View>(R.id.iv_page_mute).visibility == View.VISIBLE }
        assertEquals(false, backend.server.page("p1")["mobile_push_enabled"])
        shadowOf(activity).clickMenuItem(R.id.action_unmute)
        waitUntil { find<View>(R.id.iv_page_mute).visibility == View.GONE }
        assertEquals(true, backend.server.page("p1")["mobile_push_enabled"])
        // Muted from another device while this one missed the socket frame: Mute still mutes.
        backend.server.page("p1")["mobile_push_enabled"] = false
        // Mute sets the flag to false even when the server already holds false.
        shadowOf(activity).clickMenuItem(R.id.action_mute)
        waitUntil { find<View>(R.id.iv_page_mute).visibility == View.VISIBLE }
        assertEquals(false, backend.server.page("p1")["mobile_push_enabled"])

        shadowOf(activity).clickMenuItem(R.id.action_share_bot_link)
        // The share action starts a chooser whose EXTRA_INTENT carries the text to share.
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the page's bot link, built from its username.
        assertEquals("https://m.me/cornershop", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun listsShowInboxAndDoneConversationsAndATapOpensOne() {
        waitUntil { listRows().size == 2 }
        assertEquals(listOf("Sam Messenger", "Sue Sms"), listRows().map { it[0] })
        // Each row shows the latest message text under the subscriber's name.
        assertTrue(listRows()[0].contains("Are you open on Sunday?"))
        assertTrue(listRows()[1].contains("Yes, come by any time."))

        find<ViewPager2>(R.id.viewpager).currentItem = 1
        // Tab 1 lists the conversation that is not in the inbox.
        waitUntil { listRows().map { it[0] } == listOf("Bo Both") }

        find<ViewPager2>(R.id.viewpager).currentItem = 0
        // Waits for the inbox rows to be bound again after switching back, before row 0 is tapped.
        waitUntil { listRows().size == 2 }
        activity.conversationList().rowViews()[0].performClick()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.live_chat_content) as NavHostFragment).navController
        // A tap on a row moves the navigation to the conversation destination.
        waitUntil { nav.currentDestination?.id == R.id.conversation_top_fragment }
    }
}
