package com.evrilin.test

import android.os.Looper
import com.evrilin.stub.BackendServer
import java.io.File
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Starts the backend replacement with the sample data, points the app's REST calls at it and sets
 * the Facebook account the stand-in signs in.
 */
class Backend(private val profileId: String? = "fb-ann", private val fbToken: String? = "fb-token-ann") : ExternalResource() {

    lateinit var server: BackendServer

    override fun before() {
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

/** Runs the main looper until condition holds, while the app's other threads do their work. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
