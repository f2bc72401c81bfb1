package com.evrilin.test

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.evrilin.R
import com.evrilin.ui.launch.LaunchActivity
import com.evrilin.ui.signin.SignInActivity
import com.evrilin.stub.BackendServer
import java.io.File
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the backend replacement with the sample data, points the app's REST calls at it and sets
 * the Facebook account the stand-in signs in.
 */
class Backend(private val profileId: String? = "fb-ann", private val fbToken: String? = "fb-token-ann") : ExternalResource() {

    lateinit var server: BackendServer

    override fun before() {
        // Android starts the manifest's providers with the app; Robolectric leaves that to the test.
        // The process owner is a singleton that outlives each test's app: it starts counting this
        // app's activities from none, as in a new process.
        val owner = ProcessLifecycleOwner.get()
        ProcessLifecycleOwner::class.java.declaredFields.forEach { field ->
            field.isAccessible = true
            when (field.name) {
                "mStartedCounter", "mResumedCounter" -> field.setInt(owner, 0)
                "mPauseSent", "mStopSent" -> field.setBoolean(owner, true)
            }
        }
        Robolectric.buildContentProvider(ProcessLifecycleOwnerInitializer::class.java).create()
        server = BackendServer(File("stubs/data/sample.json").readText()).start()
        System.setProperty("evrilin.api.url", server.url)
        account(profileId, fbToken)
    }

    override fun after() {
        server.shutdown()
        System.clearProperty("evrilin.api.url")
        account(null, null)
    }

    fun account(profileId: String?, fbToken: String?) {
        if (profileId == null) System.clearProperty("evrilin.fb.profileId") else System.setProperty("evrilin.fb.profileId", profileId)
        if (fbToken == null) System.clearProperty("evrilin.fb.token") else System.setProperty("evrilin.fb.token", fbToken)
    }
}

/**
 * Starts the app from LaunchActivity and signs in on its sign-in screen; returns the intent of the
 * screen it opens next.
 */
fun signInFromLaunch(): Intent {
    val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val signIn = Robolectric.buildActivity(SignInActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
    signIn.findViewById<CheckBox>(R.id.cb_agree).performClick()
    signIn.findViewById<Button>(R.id.btn_fb_sign_in).performClick()
    waitUntil { shadowOf(signIn).peekNextStartedActivity() != null }
    return shadowOf(signIn).nextStartedActivity
}

/**
 * Runs the main looper, its clock going on with real time, until condition holds, while the app's
 * other threads do their work.
 */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
