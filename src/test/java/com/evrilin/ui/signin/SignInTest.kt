/*
 * Robolectric tests of the sign-in screen against the Backend rule's server: the signIn helper
 * ticks the agreement box and presses the Facebook button, and each test then polls with waitUntil
 * for the screen that opens next, for visible text, or for the stored preferences. The success
 * path checks that authorize and selfProfile results end up in the "evrilin" preferences. The
 * failure paths cover an unreachable server with a retry, a login error that keeps the screen
 * open, and a refused sign-in that wipes stored data and starts sign-in again.
 */
package com.evrilin.ui.signin

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import com.evrilin.R
import com.evrilin.stub.BackendServer
import com.evrilin.test.Backend
import com.evrilin.test.texts
import com.evrilin.test.waitUntil
import com.evrilin.ui.selectpage.SelectPageActivity
import java.io.File
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Job 2: sign-in with Facebook, then the backend's authorize and selfProfile.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @get:Rule
    val backend = Backend()

    /**
     * The tests read back from this private preferences file, which is where sign-in keeps the
     * session.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("evrilin", Context.MODE_PRIVATE)

    private fun signIn(): Activity {
        val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val button = activity.findViewById<Button>(R.id.btn_fb_sign_in)
        // The button stays disabled until the agreement box is ticked, so every test also checks
        // that gate.
        assertFalse(button.isEnabled)
        activity.findViewById<CheckBox>(R.id.cb_agree).performClick()
        assertTrue(button.isEnabled)
        button.performClick()
        return activity
    }

    /**
     * Peeking leaves the started intent in place, so waitUntil can call this many times; it gives
     * null while nothing has started.
     */
    private fun Activity.nextStarted() = shadowOf(this).peekNextStartedActivity()?.component?.className

    @Test
    fun knownAccountStoresTheSessionAndOpensPageSelection() {
        val activity = signIn()

        waitUntil { activity.nextStarted() == SelectPageActivity::class.java.name }
        // After handing over to page selection, the sign-in screen finishes itself.
        assertTrue(activity.isFinishing)
        assertEquals("a1", prefs.getString("my_id", null))
        assertEquals("Ann Agent", prefs.getString("my_name", null))
        // The stored server_url must equal the stub's own url, which authorize returns in
        // notification_credentials.
        assertEquals(backend.server.url, prefs.getString("server_url", null))
        assertTrue(prefs.getString("token", null)!!.isNotEmpty())
    }

    @Test
    fun serverDownShowsNoConnectionAndTryAgainSignsInOnceItIsUp() {
        // Port 0 asks for any free port, and the socket is closed at once, so nothing listens
        // there and the first sign-in cannot connect.
        val port = ServerSocket(0).use { it.localPort }
        // The app's API address is pointed at that empty port, and the server started later reuses
        // the same port.
        System.setProperty("evrilin.api.url", "http://127.0.0.1:$port")
        val activity = signIn()
        val error = activity.findViewById<View>(R.id.content_error)

        waitUntil { error.visibility == View.VISIBLE }
        assertTrue(error.texts().containsAll(listOf("No internet connection", "Try again")))

        // Starts a server on the port that failed before; the finally block shuts it down even
        // when the wait times out.
        val server = BackendServer(File("stubs/data/sample.json").readText()).start(port)
        try {
            // The retry button sits inside the error view, which is why it is looked up there.
            error.findViewById<Button>(R.id.button).performClick()
            waitUntil { activity.nextStarted() == SelectPageActivity::class.java.name }
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun loginErrorShowsInASnackbarAndTheScreenStays() {
        // With no account set, the login fails, and the test expects the text of that error in a
        // snackbar.
        backend.account(null, null)
        val activity = signIn()

        val root = activity.window.decorView
        waitUntil { root.texts().any { it.contains("No Facebook account") } }
        assertFalse(activity.isFinishing)
        // Null means no other screen was started.
        assertNull(activity.nextStarted())
    }

    @Test
    fun refusedSignInClearsTheDataAndRestartsSignIn() {
        // commit writes synchronously, so the page id is stored before sign-in begins and its
        // removal can be observed.
        prefs.edit().putString("last_active_page_id", "p9").commit()
        // The token doesn't match the account, so the stub's authorize finds no agent and answers
        // 401.
        backend.account("fb-ann", "wrong-token")
        val activity = signIn()

        // Sign-in starts a new sign-in screen of its own class instead of page selection.
        waitUntil { activity.nextStarted() == SignInActivity::class.java.name }
        assertTrue(activity.isFinishing)
        // Polling because the stored page id may be cleared after the new screen has already
        // started.
        waitUntil { prefs.getString("last_active_page_id", null) == null }
    }
}
