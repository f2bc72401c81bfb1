/*
 * Covers the actions behind the chat box's "more" button for the first conversation in the list.
 * Every test starts in openConversation, which opens that row and keeps the
 * ConversationTopFragment, because the action sheet and its follow-up dialogs are child fragments
 * of it found by tag. quickAction opens the sheet and either taps an action or, when that action
 * is hidden, dismisses the sheet and returns false. Each test checks the subscriber's map on the
 * backend server together with what the header or status icon shows.
 */
package com.evrilin.ui.conversation

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.evrilin.R
import com.evrilin.test.Backend
import com.evrilin.test.conversationList
import com.evrilin.test.openLiveChat
import com.evrilin.test.rowViews
import com.evrilin.test.rows
import com.evrilin.test.waitUntil
import com.evrilin.ui.page.LiveChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs 10 to 12: the quick actions of a conversation, from its chat box's "more" button.
 */
@RunWith(RobolectricTestRunner::class)
class QuickActionsTest {

    @get:Rule
    val backend = Backend()

    private lateinit var activity: LiveChatActivity
    private lateinit var top: ConversationTopFragment

    @Before
    fun openConversation() {
        activity = openLiveChat().get()
        // Waits for both rows of the first tab, so row 0 is the same conversation in every test.
        waitUntil { activity.findViewById<ViewPager2?>(R.id.viewpager) != null && activity.conversationList().rows().size == 2 }
        activity.conversationList().rowViews()[0].performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.live_chat_content) as NavHostFragment
        // Waits until the navigation host's primary fragment is the conversation, so the dialogs
        // can be found in its child fragment manager.
        waitUntil { host.childFragmentManager.primaryNavigationFragment is ConversationTopFragment }
        top = host.childFragmentManager.primaryNavigationFragment as ConversationTopFragment
        // The more button must be shown before quickAction can click it.
        waitUntil { activity.findViewById<View?>(R.id.btn_chat_box_more)?.isShown == true }
    }

    /**
     * Read again on every use, so each check sees the server's current state for the first
     * subscriber.
     */
    private val sam get() = backend.server.subscriber("p1", "s1")

    private fun dialog(tag: String): DialogFragment? = top.childFragmentManager.findFragmentByTag(tag) as DialogFragment?

    /** Opens the sheet and taps one of its actions; null when the sheet does not offer it. */
    private fun quickAction(id: Int): Boolean {
        activity.findViewById<View>(R.id.btn_chat_box_more).performClick()
        waitUntil { dialog("quick_actions")?.dialog?.isShowing == true }
        val action = dialog("quick_actions")!!.dialog!!.findViewById<View>(id)
        // A hidden action counts as not offered. The sheet is dismissed and the wait lets it go,
        // so the next call opens a fresh sheet.
        if (action.visibility != View.VISIBLE) {
            dialog("quick_actions")!!.dismiss()
            waitUntil { dialog("quick_actions") == null }
            return false
        }
        action.performClick()
        // The sheet closes itself after a tap, and the caller relies on it being gone before the
        // next dialog opens.
        waitUntil { dialog("quick_actions") == null }
        return true
    }

    private fun header(): String = activity.findViewById<TextView>(R.id.tv_status).text.toString()

    @Test
    fun pauseForAnIntervalAndResume() {
        assertEquals(true, quickAction(R.id.tv_pause_automation))
        waitUntil { dialog("pause_automation_intervals")?.dialog?.isShowing == true }
        // Picking the one-hour interval sends the pause to the server.
        dialog("pause_automation_intervals")!!.dialog!!.findViewById<View>(R.id.tv_1_hour).performClick()

        waitUntil { (sam["paused_until"] as Long? ?: 0L) > 0 && activity.findViewById<View>(R.id.iv_paused_status).visibility == View.VISIBLE }
        // paused_until is compared with the clock in whole seconds since the epoch.
        val pausedFor = (sam["paused_until"] as Long) - System.currentTimeMillis() / 1000
        // Allows 5 seconds for the time between the server setting the value and this check. For
        // example, a paused_until 3601 seconds after now still passes.
        assertEquals(3600.0, pausedFor.toDouble(), 5.0)

        activity.findViewById<View>(R.id.btn_chat_box_more).performClick()
        // While paused, the pause action's text changes to show the pause, and the check waits for
        // that text.
        waitUntil { dialog("quick_actions")?.dialog?.findViewById<TextView>(R.id.tv_pause_automation)?.text?.startsWith("Automation paused") == true }
        dialog("quick_actions")!!.dismiss()

        assertEquals(true, quickAction(R.id.tv_resume_automation))
        // Resuming sets paused_until back to 0 and hides the paused icon.
        waitUntil { sam["paused_until"] == 0L && activity.findViewById<View>(R.id.iv_paused_status).visibility != View.VISIBLE }
    }

    @Test
    fun assignToMeAndUnassign() {
        // Unassign is hidden while nobody is assigned, so only assign is offered.
        assertEquals(false, quickAction(R.id.tv_unassign))
        assertEquals(true, quickAction(R.id.tv_assign))
        waitUntil { sam["assigned_user_id"] == "a1" && header() == "Assigned to Ann Agent" }

        // Once assigned, the sheet offers unassign in place of assign.
        assertEquals(false, quickAction(R.id.tv_assign))
        assertEquals(true, quickAction(R.id.tv_unassign))
        waitUntil { sam["assigned_user_id"] == null && header() == "Unassigned" }
    }

    @Test
    fun unsubscribeAfterConfirmation() {
        fun confirm(): AlertDialog {
            waitUntil { dialog("unsubscribe")?.dialog?.isShowing == true }
            return dialog("unsubscribe")!!.dialog as AlertDialog
        }

        assertEquals(true, quickAction(R.id.tv_unsubscribe))
        // The negative button leaves the subscriber unchanged on the server.
        confirm().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { dialog("unsubscribe") == null }
        assertNull(sam["user_status"])

        assertEquals(true, quickAction(R.id.tv_unsubscribe))
        confirm().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { sam["user_status"] == "unsubscribed" }
        // Opens the sheet again and again until unsubscribe is hidden, because the sheet may still
        // show the state from before the server's change arrives.
        waitUntil { !quickAction(R.id.tv_unsubscribe) }
    }
}
