/*
 * Robolectric tests of signing out and of a session the server ended, run against the Backend
 * rule's server. Signing out goes through a confirmation dialog, which confirm finds by its
 * fragment tag. The tests then check that the app returns to the sign-in screen, that the token
 * and last page are cleared from the "evrilin" preferences, and that a second agent sees only
 * their own pages. A failed logout must leave the screen open with an error message. An expired
 * server session must likewise send the app back to sign-in.
 */
package com.evrilin.ui.signout

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evrilin.R
import com.evrilin.test.Backend
import com.evrilin.test.openLiveChat
import com.evrilin.test.rowViews
import com.evrilin.test.rows
import com.evrilin.test.signInFromLaunch
import com.evrilin.test.texts
import com.evrilin.test.waitUntil
import com.evrilin.ui.selectpage.SelectPageActivity
import com.evrilin.ui.signin.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 13, sign out after a confirmation, and job 14, a session the server ended.
 */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {

    @get:Rule
    val backend = Backend()

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("evrilin", Context.MODE_PRIVATE)

    /**
     * The fragment may not be added yet, so the nullable cast lets the wait keep polling until its
     * dialog is showing; only then is the AlertDialog taken.
     */
    private fun confirm(fragments: FragmentManager): AlertDialog {
        waitUntil { (fragments.findFragmentByTag("dialog_confirm_sign_out") as DialogFragment?)?.dialog?.isShowing == true }
        return (fragments.findFragmentByTag("dialog_confirm_sign_out") as DialogFragment).dialog as AlertDialog
    }

    @Test
    fun signOutFromTheDrawerThenAnotherAgentSeesOnlyTheirPages() {
        val controller = openLiveChat()
        val activity = controller.get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START)
        val items = activity.findViewById<RecyclerView>(R.id.side_navigation_list)
        // The drawer list fills asynchronously; the test waits for its five rows and takes the
        // last one as the sign-out item.
        waitUntil { items.childCount == 5 }
        items.rowViews().last().performClick()

        // The confirmation dialog belongs to the child fragment manager of the live chat's primary
        // navigation fragment, not to the activity's manager, so confirm must search that one.
        val liveChat = activity.supportFragmentManager.findFragmentById(R.id.live_chat_content)!!.childFragmentManager.primaryNavigationFragment!!
        confirm(liveChat.childFragmentManager).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity consumes the intent that the peek above only looked at.
        assertEquals(SignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertEquals(null, prefs.getString("token", null))
        assertEquals(null, prefs.getString("last_active_page_id", null))
        // Android destroys the finished screen, and its requests with it.
        controller.pause().stop().destroy()

        // A second agent signs in; the stub lists only the pages in that agent's own data, so just
        // "Bike Repair" is expected.
        backend.account("fb-bob", "fb-token-bob")
        val next = signInFromLaunch()
        // The intent from the launch flow opens page selection with the same extras the app would
        // pass.
        val selection = Robolectric.buildActivity(SelectPageActivity::class.java, next).setup().get()
        val pages = selection.findViewById<RecyclerView>(R.id.content_pages)
        waitUntil { pages.rows().map { it.first() } == listOf("Bike Repair") }
    }

    @Test
    fun failedSignOutSaysSoAndStays() {
        val selection = Robolectric.buildActivity(SelectPageActivity::class.java, signInFromLaunch()).setup().get()
        // The server is stopped before the logout is confirmed, so the logout call cannot reach
        // it.
        backend.server.shutdown()
        // Runs the toolbar menu's logout action directly instead of opening the overflow menu.
        selection.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_logout, 0)
        confirm(selection.supportFragmentManager).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil { selection.window.decorView.texts().any { it.startsWith("Logout failed") } }
        assertFalse(selection.isFinishing)
    }

    @Test
    fun sessionEndedOnTheServerReturnsToSignIn() {
        val activity = openLiveChat().get()
        // The view pager is added later, so the test waits for it before using it.
        waitUntil { activity.findViewById<ViewPager2?>(R.id.viewpager) != null }
        // From now on the stub answers 401 to every call except authorize.
        backend.server.expired = true
        // Moving to the second page is the action the test relies on to send a request that now
        // gets 401.
        activity.findViewById<ViewPager2>(R.id.viewpager).currentItem = 1

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(SignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Polling because the token may be cleared after the sign-in screen has been started.
        waitUntil { prefs.getString("token", null) == null }
    }
}
