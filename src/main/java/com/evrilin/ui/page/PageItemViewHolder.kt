/*
 * Shows one page row in the navigation list by writing the page's name, mute icon, open thread
 * count, colors, status label and avatar into views looked up once at construction. The page and
 * its active flag are stored on the item view as tag and activated state, and the click listener
 * registered in init reads them back from the view and passes them to callback.
 */
package com.evrilin.ui.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrilin.R
import com.evrilin.data.db.entity.Page
import com.evrilin.ex.backgroundTint
import com.evrilin.ex.gone
import com.evrilin.ex.loadAvatar
import com.evrilin.ex.visible

/**
 * The item view is inflated with the parent passed but not attached, so the parent's layout params
 * apply while RecyclerView does the adding.
 */
class PageItemViewHolder(
    parent: ViewGroup,
    layoutResId: Int,
    val callback: (Page, Boolean) -> Unit,
) : RecyclerView.ViewHolder(
    ContextCompat.getSystemService(parent.context, LayoutInflater::class.java)!!
        .inflate(layoutResId, parent, false)
), View.OnClickListener {

    private val avatarIv = itemView.findViewById<ImageView>(R.id.iv_page_ava)
    private val nameTv = itemView.findViewById<TextView>(R.id.tv_page_name)
    private val muteIv = itemView.findViewById<ImageView>(R.id.iv_page_mute)
    private val statusProIv = itemView.findViewById<ImageView>(R.id.iv_page_status)
    private val openThreadCountTv = itemView.findViewById<TextView>(R.id.tv_open_thread_count)

    fun bind(page: Page, active: Boolean) {
        // onClick reads the tag and activated state back, so they are set here for every bind,
        // including rebinds of a reused holder.
        itemView.tag = page
        itemView.isActivated = active

        nameTv.text = page.name
        bindMute(page)
        bindOpenThreadCountValue(page)
        bindColors(active, page)
        bindStatus(page)
        avatarIv.loadAvatar(page.avatarUrl, R.drawable.ic_avatar_small_round)
    }

    private fun bindMute(page: Page) {
        if (page.muted) {
            muteIv.visible()
        } else {
            muteIv.gone()
        }
    }

    private fun bindOpenThreadCountValue(page: Page) {
        // A count of zero hides the badge, and any other value is shown as its decimal text.
        if (page.openThreadCount == 0) {
            openThreadCountTv.gone()
        } else {
            openThreadCountTv.visible()
            openThreadCountTv.text = page.openThreadCount.toString()
        }
    }

    private fun bindStatus(page: Page) {
        // Every status shows a label, and FREE and EXPIRED share the same free drawable.
        when (page.proStatus) {
            Page.ProStatus.PRO -> {
                statusProIv.visible()
                statusProIv.setImageResource(R.drawable.ic_page_pro_label)
            }
            Page.ProStatus.FREE,
            Page.ProStatus.EXPIRED -> {
                statusProIv.visible()
                statusProIv.setImageResource(R.drawable.ic_page_free_label)
            }
        }
    }

    private fun bindColors(active: Boolean, page: Page) {
        val colors = colors(itemView.context, page, active)
        nameTv.setTextColor(colors.nameTextColor)
        openThreadCountTv.setTextColor(colors.openThreadTextColor)
        openThreadCountTv.backgroundTint(colors.openThreadBgTintColor)
    }

    override fun onClick(v: View) {
        // A tag that is not a Page, as before the first bind, turns the click into a no-op.
        val page = v.tag as? Page ?: return
        callback(page, v.isActivated)
    }

    init {
        itemView.setOnClickListener(this)
    }
}
