/*
 * Starts LaunchActivity the way the system would and reads which activity it starts next, after
 * the test has written the login state it should route on into the app's preferences.
 * launchDestination idles the main looper so posted routing work runs, then checks that the
 * launcher finished itself. With nothing stored, routing goes to sign-in. A stored token alone
 * goes to page selection, and a token plus a last page goes to the live chat.
 */
package com.evrilin.ui.launch

import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.evrilin.R
import com.evrilin.ui.page.LiveChatActivity
import com.evrilin.ui.selectpage.SelectPageActivity
import com.evrilin.ui.signin.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 1: the app starts as Android starts it and LaunchActivity routes by what the app has stored.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchRoutingTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * commit writes the values at once, so LaunchActivity reads them when it is started right
     * after.
     */
    private fun store(vararg values: Pair<String, String>) =
        context.getSharedPreferences("evrilin", Context.MODE_PRIVATE).edit().apply {
            values.forEach { (key, value) -> putString(key, value) }
        }.commit()

    private fun launchDestination(): String {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Runs the work posted to the main looper, so the routing has happened before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The launcher must finish, so it does not stay behind the screen it opens.
        assertTrue(launch.isFinishing)
        return shadowOf(launch).nextStartedActivity.component!!.className
    }

    @Test
    fun newUserLandsOnSignInWithTheAgreementUnchecked() {
        assertEquals(SignInActivity::class.java.name, launchDestination())

        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val agreement = signIn.findViewById<TextView>(R.id.tv_agreement_title).text.toString()
        // Passing the text as the message shows what was found when the check fails.
        assertTrue(agreement, agreement.contains("Terms of Service"))
        assertFalse(signIn.findViewById<CheckBox>(R.id.cb_agree).isChecked)
        // The sign-in button stays disabled until the agreement is checked.
        assertFalse(signIn.findViewById<Button>(R.id.btn_fb_sign_in).isEnabled)
    }

    @Test
    fun signedInUserWithoutPageGoesToPageSelection() {
        store("token" to "t-1")
        // A stored token without a last page sends the user to pick a page.
        assertEquals(SelectPageActivity::class.java.name, launchDestination())
    }

    @Test
    fun signedInUserWithPageGoesToLiveChat() {
        store("token" to "t-1", "last_active_page_id" to "p-1")
        assertEquals(LiveChatActivity::class.java.name, launchDestination())
    }
}
