/*
 * Fills one row of a page list with a Page's name, alias, avatar and a pro or free label, and
 * passes the tapped page to callback. bind stores the page in itemView.tag and onClick reads it
 * back. The single listener set in init therefore serves whatever page the holder shows after
 * being recycled.
 */
package com.evrilin.ui.selectpage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evrilin.R
import com.evrilin.data.db.entity.Page
import com.evrilin.ex.loadAvatar
import com.evrilin.ex.visible

class PageItemViewHolder(
    itemView: View,
    val callback: (page: Page) -> Unit
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val avatarIv = itemView.findViewById<ImageView>(R.id.iv_page_ava)
    private val nameTv = itemView.findViewById<TextView>(R.id.tv_page_name)
    private val userNameTv = itemView.findViewById<TextView>(R.id.tv_page_username)
    private val statusProIv = itemView.findViewById<ImageView>(R.id.iv_page_status)

    init {
        itemView.setOnClickListener(this)
    }

    fun bind(page: Page) {
        itemView.tag = page

        nameTv.text = page.name
        userNameTv.text = page.alias
        avatarIv.loadAvatar(page.avatarUrl, R.drawable.ic_avatar_small_round)

        // EXPIRED shows the same free label as FREE, and every branch makes the label visible.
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

    override fun onClick(v: View) {
        // A click before any bind, or with a tag that is not a Page, is ignored.
        val page = v.tag as? Page ?: return
        callback(page)
    }

}
