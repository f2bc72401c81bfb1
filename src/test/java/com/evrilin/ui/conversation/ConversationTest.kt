/*
 * Drives one conversation screen end to end against the test backend, from the live chat reached
 * by openLiveChat in each test's setup. Each test first calls open to pick a tab and row in the
 * conversation list. It then acts through the screen's views and checks both the rows shown and
 * the state the backend server holds for the subscriber. The helpers read the message list by
 * adapter order, so index 0 is always the newest message. Reading the tick icon's resource id lets
 * a test tell a sent message from a read one.
 */
package com.evrilin.ui.conversation

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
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
import com.evrilin.ui.page.LiveChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Jobs 7 to 9: a conversation opened from its list; its header, Done and Continue, its messages,
 * and sending.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {

    /**
     * Gives each test a fresh backend server, which the assertions query through backend.server.
     */
    @get:Rule
    val backend = Backend()

    private lateinit var activity: LiveChatActivity

    @Before
    fun start() {
        // Runs the whole sign-in and page selection path before every test, so each test starts on
        // the live chat's list screen.
        activity = openLiveChat().get()
    }

    /**
     * Looked up again on every use rather than kept, since the host fragment belongs to the
     * activity created in start.
     */
    private val nav get() = (activity.supportFragmentManager.findFragmentById(R.id.live_chat_content) as NavHostFragment).navController

    private fun <T : View> find(id: Int): T = activity.findViewById(id)

    /**
     * Waits for the list destination and its pager first, because after a navigateUp the pager
     * view may not exist yet.
     */
    private fun open(tab: Int, name: String) {
        waitUntil { nav.currentDestination?.id == R.id.live_chat_fragment && activity.findViewById<ViewPager2?>(R.id.viewpager) != null }
        activity.findViewById<ViewPager2>(R.id.viewpager).currentItem = tab
        // The first text of a row is the subscriber's name, so the loop ends once the wanted
        // conversation is bound in the current tab.
        waitUntil { activity.conversationList().rows().any { it.first() == name } }
        val list = activity.conversationList()
        // rows and rowViews are both sorted by adapter position, so the index found in the texts
        // picks the matching view.
        list.rowViews()[list.rows().indexOfFirst { it.first() == name }].performClick()
        // Checking the header name as well as the destination makes sure the screen is bound to
        // this conversation, not to one left over from before.
        waitUntil { nav.currentDestination?.id == R.id.conversation_top_fragment && find<TextView>(R.id.tv_subscriber_name).text == name }
    }

    /** The shown messages, newest first; the count is the list's whole, shown or not. */
    private fun messages(list: RecyclerView = find(R.id.content_messages)) = list.rows().map { it.joinToString(" ") }

    /**
     * Counts the adapter's items, so messages not laid out on screen still count toward the total.
     */
    private fun count(list: RecyclerView = find(R.id.content_messages)) = list.adapter!!.itemCount

    private fun send(text: String) {
        find<EditText>(R.id.edit_message_chat_box).setText(text)
        find<View>(R.id.btn_chat_box_send).performClick()
        // The chat box is cleared on send, which also proves the click was taken.
        assertEquals("", find<EditText>(R.id.edit_message_chat_box).text.toString())
    }

    /** The tick icon a row shows. */
    private fun tick(row: View) = shadowOf(row.findViewById<ImageView>(R.id.iv_indicator).drawable).createdFromResId

    @Test
    fun doneClosesTheConversationAndContinueReopensIt() {
        open(0, "Sam Messenger")
        // A conversation opened from tab 0 with no agent shows this status in its header.
        assertEquals("Unassigned", find<TextView>(R.id.tv_status).text.toString())

        find<View>(R.id.btn_done).performClick()
        waitUntil { nav.currentDestination?.id != R.id.conversation_top_fragment }
        // Done must change the subscriber's status on the server, not only close the screen.
        assertEquals("closed", backend.server.subscriber("p1", "s1")["status"])

        // Tab 1 is where the closed conversation now appears, and it shows Continue in place of
        // Done.
        open(1, "Sam Messenger")
        waitUntil { find<View>(R.id.btn_continue).visibility == View.VISIBLE }
        assertEquals(View.GONE, find<View>(R.id.btn_done).visibility)
        find<View>(R.id.btn_continue).performClick()
        // Continue both reopens the thread on the server and brings the Done button back.
        waitUntil { backend.server.subscriber("p1", "s1")["status"] == "opened" && find<View>(R.id.btn_done).visibility == View.VISIBLE }
    }

    @Test
    fun historyShowsNewestFirstPerChannelAndOpeningMarksItRead() {
        open(0, "Sam Messenger")
        waitUntil { count() == 3 }
        // Row 0 is the newest message, because the list runs newest first.
        assertEquals("Are you open on Sunday?", find<RecyclerView>(R.id.content_messages).rows()[0].first())
        assertTrue(messages()[1].startsWith("Hi! What can we do for you? Prices Hours"))
        // Opening the conversation alone is enough to set the read flag on the server.
        waitUntil { backend.server.subscriber("p1", "s1")["read"] == true }

        nav.navigateUp()
        open(1, "Bo Both")
        assertEquals("Assigned to Ann Agent", find<TextView>(R.id.tv_status).text.toString())
        val tabs = find<com.google.android.material.tabs.TabLayout>(R.id.tabs)
        // A subscriber reached on two channels gets one tab per channel, read from each tab's
        // custom view.
        assertEquals(listOf("Messenger", "SMS"), (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
        val pager = find<ViewPager2>(R.id.viewpager)
        // Resolved again on each call, because switching pages binds a different page view and an
        // old reference would point at the wrong channel.
        fun channel(): RecyclerView = (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)!!.findViewById(R.id.content_messages)
        waitUntil { count(channel()) == 3 }
        assertTrue(messages(channel())[0], messages(channel())[0].startsWith("Tag vip added"))
        assertTrue(messages(channel())[1].contains("Regular customer"))
        pager.currentItem = 1
        // substringBefore keeps only the first word of the joined row. For a row whose texts are
        // "Thanks!" and another text, that gives "Thanks!".
        waitUntil { messages(channel()).map { it.substringBefore(" ") } == listOf("Thanks!") }
    }

    @Test
    fun sentMessagesShowOnceAndGoOutOnTheirChannel() {
        open(0, "Sam Messenger")
        // Waits for the page's channel subscription as well as the history, so the read event sent
        // later can reach the screen.
        waitUntil { count() == 3 && backend.server.subscribed("page#p1") }
        send("See you Sunday")
        waitUntil {
            val row = find<RecyclerView>(R.id.content_messages).rowViews()[0]
            // Waits for the sent text to be in row 0 with its indicator shown, which means the
            // send was acknowledged.
            row.texts().first() == "See you Sunday" && row.findViewById<ImageView>(R.id.iv_indicator).visibility == View.VISIBLE
        }
        // Before the subscriber reads it, the message shows a single tick.
        assertEquals(R.drawable.ic_tick_single, tick(find<RecyclerView>(R.id.content_messages).rowViews()[0]))
        assertEquals(4, count())
        @Suppress("UNCHECKED_CAST")
        val stored = backend.server.subscriber("p1", "s1")["messages"] as List<Map<String, Any?>>
        // A message sent on the first channel is stored on the server with this type as the latest
        // entry.
        assertEquals("msgout_lc", stored.last()["type"])

        // The subscriber reads it: two ticks, in the conversation, in its row of the list and after reopening.
        backend.server.read("p1", "s1")
        waitUntil { tick(find<RecyclerView>(R.id.content_messages).rowViews()[0]) == R.drawable.ic_tick_double }
        nav.navigateUp()
        waitUntil {
            val list = activity.conversationList()
            // indexOfFirst gives -1 when the row is not bound yet, so the guard keeps rowViews
            // from being read at -1.
            list.rows().indexOfFirst { it.first() == "Sam Messenger" }.let { it >= 0 && tick(list.rowViews()[it]) == R.drawable.ic_tick_double }
        }
        open(0, "Sam Messenger")
        waitUntil { count() == 4 && tick(find<RecyclerView>(R.id.content_messages).rowViews()[0]) == R.drawable.ic_tick_double }

        // A message sent a second after the read keeps one tick, there and in the list; the first keeps two.
        Thread.sleep(1000)
        // This send comes after the server's read, so it must not be marked read as well.
        send("And again")
        waitUntil { count() == 5 && messages().first().startsWith("And again") }
        // Waits a further 1.5 seconds so that any late update can change the ticks before they are
        // checked.
        val settled = System.currentTimeMillis() + 1500
        waitUntil { System.currentTimeMillis() > settled }
        // The two newest rows are the new message, which keeps one tick, and the earlier one,
        // which keeps two.
        assertEquals(listOf(R.drawable.ic_tick_single, R.drawable.ic_tick_double), find<RecyclerView>(R.id.content_messages).rowViews().take(2).map { tick(it) })
        nav.navigateUp()
        waitUntil { activity.conversationList().rows().any { it.first() == "Sam Messenger" && it.any { t -> "And again" in t } } }
        val list = activity.conversationList()
        // The list row follows the newest message, so it falls back to a single tick.
        assertEquals(R.drawable.ic_tick_single, tick(list.rowViews()[list.rows().indexOfFirst { it.first() == "Sam Messenger" }]))
        open(0, "Sue Sms")
        waitUntil { count() == 2 }
        send("It is")
        @Suppress("UNCHECKED_CAST")
        waitUntil { (backend.server.subscriber("p1", "s2")["messages"] as List<Map<String, Any?>>).last()["type"] == "msgout_lc_sms" }
        waitUntil { messages().first().startsWith("It is") && count() == 3 }
    }

    @Test
    fun aMessageSentWhileTheServerIsDownEndsInError() {
        open(0, "Sam Messenger")
        waitUntil { count() == 3 }
        // Stops the server before sending, so the send cannot reach it.
        backend.server.shutdown()
        send("Anyone there?")

        // Reads the app's own database directly, since the delivery status is not shown as text.
        val db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("livechat.db").path, null, SQLiteDatabase.OPEN_READONLY)
        // Lists deliveryStatus for every row whose id is below zero.
        fun status() = db.rawQuery("SELECT deliveryStatus FROM Message WHERE id < 0", null).use { c -> (0 until c.count).map { c.moveToPosition(it); c.getInt(0) } }
        // Expecting exactly one such row with -1 means that the unsent message is the only one
        // with a negative id.
        waitUntil { status() == listOf(-1) }
        db.close()
        // The failed message still stays in the list, so the count rises from 3 to 4.
        assertEquals(4, count())
        // The failed message shows no tick indicator.
        assertFalse(find<RecyclerView>(R.id.content_messages).rowViews()[0].findViewById<ImageView>(R.id.iv_indicator).visibility == View.VISIBLE)
    }
}
