package com.evrilin.test

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evrilin.R
import com.evrilin.ui.launch.LaunchActivity
import com.evrilin.ui.page.LiveChatActivity
import com.evrilin.ui.selectpage.SelectPageActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Signs in from the app's start, picks the first page and starts the app again on its live chat. */
fun openLiveChat(): ActivityController<LiveChatActivity> {
    val selection = Robolectric.buildActivity(SelectPageActivity::class.java, signInFromLaunch()).setup().get()
    val pages = selection.findViewById<RecyclerView>(R.id.content_pages)
    waitUntil { pages.childCount > 0 }
    pages.getChildAt(0).performClick()
    waitUntil { shadowOf(selection).peekNextStartedActivity() != null }
    shadowOf(selection).nextStartedActivity
    val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return Robolectric.buildActivity(LiveChatActivity::class.java, shadowOf(launch).nextStartedActivity).setup().visible()
}

/** The visible texts under this view, in layout order. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The conversation list of the page screen's current tab. */
fun LiveChatActivity.conversationList(): RecyclerView {
    val pager = findViewById<ViewPager2>(R.id.viewpager)
    return (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)!!
        .findViewById(R.id.content_conversations)
}

/** The rows of a list in adapter order, as their visible texts. */
fun RecyclerView.rows(): List<List<String>> = rowViews().map { it.texts() }

fun RecyclerView.rowViews(): List<View> = (0 until childCount).map { getChildAt(it) }.sortedBy { getChildAdapterPosition(it) }
