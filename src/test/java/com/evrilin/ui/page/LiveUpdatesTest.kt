/*
 * Checks that changes made on the server reach an open app over the web socket, with no action in
 * the app itself. The single test waits until the app has subscribed to the page's channel. It
 * then drives the server: incoming messages, calls made with the app's own token as if from
 * another device, and a read receipt. It checks the list, the open conversation, the page's mute
 * icon and the local database in turn. It ends by switching page and checking that the
 * subscription moves from the first page's channel to the second's.
 */
package com.evrilin.ui.page

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.View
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
import com.evrilin.test.waitUntil
import com.evrilin.ui.conversation.ConversationTopFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner

/**
 * Job 15: what happens on the server reaches the open screens over the web socket.
 */
@RunWith(RobolectricTestRunner::class)
class LiveUpdatesTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun serverChangesReachTheListTheOpenConversationAndThePage() {
        // The setup is done inline, with no @Before, so this is the only test in the class.
        val activity = openLiveChat().get()
        waitUntil { activity.findViewById<ViewPager2?>(R.id.viewpager) != null && activity.conversationList().rows().size == 2 }
        val bar = activity.findViewById<View>(R.id.waiting_for_connect)
        // Events are sent only after the page channel is subscribed and the waiting bar is hidden,
        // so that none are lost before the socket is listening.
        waitUntil { backend.server.subscribed("page#p1") && bar.visibility == View.GONE }

        backend.server.receive("p1", "s2", "Still there?", "sms")
        // A new message on the second subscriber moves that conversation to the top with the new
        // text in its row.
        waitUntil { activity.conversationList().rows().firstOrNull()?.let { it[0] == "Sue Sms" && "Still there?" in it } == true }

        backend.server.receive("p1", "s3", "I am back")
        // A message from a subscriber not yet listed adds a third row.
        waitUntil { activity.conversationList().rows().size == 3 }

        // Another device of the agent mutes the page and closes a conversation.
        val token = RuntimeEnvironment.getApplication().getSharedPreferences("evrilin", Context.MODE_PRIVATE).getString("token", null)
        // Posts straight to the server with the token the app stored, so the change comes from
        // outside the app and can reach it only through the socket.
        fun call(path: String, body: String) = OkHttpClient().newCall(
            Request.Builder().url(backend.server.url + path).header("Authorization", "Bearer $token").post(body.toRequestBody()).build()
        ).execute().close()
        call("/mobile/fbp1/settings/toggleMobilePush", "")
        waitUntil { activity.findViewById<View>(R.id.iv_page_mute).visibility == View.VISIBLE }
        // Closing the first subscriber's thread takes it out of the inbox, so the list drops back
        // to two rows.
        call("/mobile/fbp1/liveChat/updateThreadStatus", """{"subscriber_id":"s1","status":"closed"}""")
        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)
        waitUntil { activity.conversationList().rows().size == 2 && (tabs.getTabAt(0)!!.customView as TextView).text.toString() == "Inbox2" }

        val list = activity.conversationList()
        list.rowViews()[list.rows().indexOfFirst { it[0] == "Sue Sms" }].performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.live_chat_content) as NavHostFragment
        waitUntil { host.childFragmentManager.primaryNavigationFragment is ConversationTopFragment }
        // Gives 0 while the message list is not on screen, so the wait below can poll before the
        // conversation is laid out.
        val messages = { activity.findViewById<RecyclerView?>(R.id.content_messages)?.adapter?.itemCount ?: 0 }
        waitUntil { messages() == 3 }
        backend.server.receive("p1", "s2", "Hello?", "sms")
        // A message that arrives while the conversation is open is added to it at once.
        waitUntil { messages() == 4 }
        assertEquals("Hello?", activity.findViewById<RecyclerView>(R.id.content_messages).rows().first().first())

        // The subscriber reads the conversation: the page's answer is stored as read.
        backend.server.read("p1", "s2")
        val db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("livechat.db").path, null, SQLiteDatabase.OPEN_READONLY)
        // Waits until the row with id 5 holds the value 2 in deliveryStatus.
        waitUntil { db.rawQuery("SELECT deliveryStatus FROM Message WHERE id = 5", null).use { it.moveToFirst() && it.getInt(0) == 2 } }
        db.close()

        // Switching page moves the subscription to the new page's channel.
        activity.onBackPressedDispatcher.onBackPressed()
        // The back press shows the drawer list, and its five items must be bound before item 2 is
        // tapped.
        waitUntil { activity.findViewById<RecyclerView?>(R.id.side_navigation_list)?.childCount == 5 }
        activity.findViewById<RecyclerView>(R.id.side_navigation_list).rowViews()[2].performClick()
        // The app must subscribe to the second page's channel and also drop the first.
        waitUntil(20_000) { backend.server.subscribed("page#p2") && !backend.server.subscribed("page#p1") }
    }
}
