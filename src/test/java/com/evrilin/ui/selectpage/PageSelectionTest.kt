/*
 * Checks the page selection screen that follows sign-in. openPageSelection runs the sign-in
 * helper, asserts that it ends on page selection and starts that activity with the resulting
 * intent. One test checks each page row's name, username line and plan label, then taps a row to
 * check that the live chat is started and the page is remembered. The other sets up an account
 * with no pages and checks the empty state.
 */
package com.evrilin.ui.selectpage

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.evrilin.R
import com.evrilin.test.Backend
import com.evrilin.test.signInFromLaunch
import com.evrilin.test.waitUntil
import com.evrilin.ui.page.LiveChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 3: the agent's connected pages after sign-in; a tap opens the live chat on that page.
 */
@RunWith(RobolectricTestRunner::class)
class PageSelectionTest {

    @get:Rule
    val backend = Backend()

    private fun openPageSelection(): SelectPageActivity {
        val intent = signInFromLaunch()
        // Fails early if sign-in routed elsewhere, since every check below needs this screen.
        assertEquals(SelectPageActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SelectPageActivity::class.java, intent).setup().get()
    }

    @Test
    fun pagesShowWithTheirLabelsAndATapOpensTheLiveChat() {
        val activity = openPageSelection()
        val list = activity.findViewById<RecyclerView>(R.id.content_pages)
        // Rows come from the backend, so the test waits until both are laid out.
        waitUntil { list.childCount == 2 }

        val rows = (0 until 2).map { list.getChildAt(it) }
        assertEquals(listOf("Corner Shop", "Book Club"), rows.map { it.findViewById<TextView>(R.id.tv_page_name).text.toString() })
        // The first page shows its username, while the second shows its name again on that line.
        assertEquals(listOf("cornershop", "Book Club"), rows.map { it.findViewById<TextView>(R.id.tv_page_username).text.toString() })
        assertEquals(
            listOf(R.drawable.ic_page_pro_label, R.drawable.ic_page_free_label),
            rows.map { shadowOf(it.findViewById<ImageView>(R.id.iv_page_status).drawable).createdFromResId }
        )
        // The toolbar offers logout on this screen.
        assertNotNull(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_logout))

        rows[0].performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LiveChatActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("evrilin", Context.MODE_PRIVATE)
        // The tap stores the chosen page's id, which LaunchActivity later routes on.
        assertEquals("p1", prefs.getString("last_active_page_id", null))
    }

    @Test
    fun agentWithoutPagesSeesTheEmptyState() {
        // Sets up the account this sign-in uses, for which the backend lists no pages.
        backend.account("fb-cat", "fb-token-cat")
        val activity = openPageSelection()
        val empty = activity.findViewById<View>(R.id.content_error)

        waitUntil { empty.visibility == View.VISIBLE }
        // The empty state's title says that there are no connected pages.
        assertTrue(empty.findViewById<TextView>(R.id.tv_title).text.startsWith("No connected pages"))
    }
}
