/*
 * Exercises PushMessageService and the notifications it posts under Robolectric, feeding it
 * RemoteMessage objects whose data holds one JSON string. Notifications are looked up by the hash
 * code of the user id, or of the page id for the group summary, and are read back through
 * MessagingStyle. The tests cover grouping, the tap and swipe intents, dismissing everything,
 * dropping unreadable pushes and showing a message whose avatar fails. They also cover posting
 * nothing for the open conversation and sending a new push token at sign-in.
 */
package com.evrilin.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.evrilin.R
import com.evrilin.test.Backend
import com.evrilin.test.conversationList
import com.evrilin.test.openLiveChat
import com.evrilin.test.rowViews
import com.evrilin.test.rows
import com.evrilin.test.signInFromLaunch
import com.evrilin.test.waitUntil
import com.evrilin.ui.page.LiveChatActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 16: FCM's part is played by handing PushMessageService the messages it would deliver.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Robolectric's shadow of the notification manager, which records what the service posts.
     */
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Created on first use, so the Backend rule's before() has already run.
     */
    private val service by lazy { Robolectric.buildService(PushMessageService::class.java).create().get() }

    /**
     * Builds a push for page p1 named Corner Shop; sub_ava is added only when ava is given, so ava
     * = null leaves the field out.
     */
    private fun push(type: String, userId: String, name: String, text: String, ava: String? = null) =
        push("""{"type":"$type","custom":{"acc_id":"p1","acc_name":"Corner Shop","sub_id":"$userId","sub_name":"$name","msg":"$text"${ava?.let { ",\"sub_ava\":\"$it\"" } ?: ""}}}""")

    /**
     * The whole JSON goes into one data entry under key k, and onMessageReceived is called
     * directly on the test thread.
     */
    private fun push(json: String) = service.onMessageReceived(RemoteMessage.Builder("app").addData("k", json).build())

    /**
     * Null when no notification with that id is showing.
     */
    private fun shown(userId: String): Notification? = notifications.getNotification(userId.hashCode())

    private fun Notification.sender() = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(this)!!.user.name.toString()

    private fun Notification.texts() = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(this)!!.messages.map { it.text.toString() }

    @Test
    fun pushesShowGroupedPerPageOpenTheLiveChatAndGoAwayWhenSwipedOrSignedOut() {
        push("msg_text", "s1", "Sam Messenger", "Are you open?")
        waitUntil { shown("s1") != null }
        assertEquals("Sam Messenger", shown("s1")!!.sender())
        assertEquals(listOf("Are you open?"), shown("s1")!!.texts())
        // The notification's channel is the page id.
        assertEquals("p1", shown("s1")!!.channelId)

        push("notify_admin", "s2", "Sue Sms", "Call me")
        waitUntil { shown("s2") != null && shown("p1") != null }
        // For notify_admin, the sender name gets the suffix " - Notify Admin".
        assertEquals("Sue Sms - Notify Admin", shown("s2")!!.sender())
        // A second user on the same page brings a group summary posted under the page id.
        assertTrue(shown("p1")!!.flags and Notification.FLAG_GROUP_SUMMARY != 0)
        assertEquals(LiveChatActivity::class.java.name, shadowOf(shown("s1")!!.contentIntent).savedIntent.component!!.className)

        // Swiping s1's notification away.
        app.sendBroadcast(shadowOf(shown("s1")!!.deleteIntent).savedIntent)
        // The delete intent's broadcast removes only s1's notification; s2's stays.
        waitUntil { shown("s1") == null }
        assertTrue(shown("s2") != null)

        // Removing them all, as sign-out does: a later message shows alone.
        service.dispatcher.dismissAll()
        push("msg_text", "s1", "Sam Messenger", "Still there?")
        waitUntil { shown("s1") != null }
        // The new notification holds only the new text, with none of the earlier message.
        assertEquals(listOf("Still there?"), shown("s1")!!.texts())
        assertNull(shown("s2"))
    }

    @Test
    fun unreadablePushesAreDroppedAndAnAvatarThatFailsToLoadStillShowsTheMessage() {
        // Not JSON, a push without type, and one without the user fields: each is dropped without
        // an exception reaching the test.
        push("not json")
        push("""{"custom":{}}""")
        push("""{"type":"msg_text","custom":{"acc_id":"p1"}}""")
        // The avatar path is one the test expects to fail to load; the text must still show.
        push("msg_text", "s1", "Sam Messenger", "Hi", ava = "${backend.server.url}/no-such-avatar.png")
        waitUntil { shown("s1") != null }
        assertEquals(listOf("Hi"), shown("s1")!!.texts())
    }

    @Test
    fun nothingShowsForTheOpenConversationAndOpeningTheListRemovesThePagesNotifications() {
        val activity = openLiveChat().get()
        // Waits for the pager and both conversation rows, then opens the first row, Sam's
        // conversation.
        waitUntil { activity.findViewById<ViewPager2?>(R.id.viewpager) != null && activity.conversationList().rows().size == 2 }
        activity.conversationList().rowViews()[0].performClick()
        waitUntil { activity.findViewById<TextView?>(R.id.tv_subscriber_name)?.text == "Sam Messenger" }

        push("msg_text", "s2", "Sue Sms", "Anyone?")
        push("msg_text", "s1", "Sam Messenger", "Hello?")
        waitUntil { shown("s2") != null }
        // Nothing is posted for s1 while its conversation is open.
        assertNull(shown("s1"))

        // Going back to the conversation list removes the page's remaining notification.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { shown("s2") == null }
    }

    @Test
    fun aNewPushTokenIsSentAtTheNextSignIn() {
        // A token given before sign-in is expected at the server for agent a1 once
        // signInFromLaunch completes.
        service.onNewToken("push-token-1")
        signInFromLaunch()
        assertEquals("push-token-1", backend.server.pushTokens["a1"])
    }
}
