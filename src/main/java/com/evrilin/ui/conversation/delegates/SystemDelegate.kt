/*
 * Adapter delegate for SYSTEM rows. It inflates content_system_message without attaching it to the
 * parent and binds each Message through the created holder.
 */
package com.evrilin.ui.conversation.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.Message
import com.evrilin.widget.adapter.ItemDelegate
import com.evrilin.widget.adapter.ItemViewHolder

class SystemDelegate : ItemDelegate<Message, MessageViewType, ItemViewHolder> {
    override fun type() = MessageViewType.SYSTEM

    override fun createHolder(parent: ViewGroup): ItemViewHolder {
        // The non-null assertion throws if the context yields no LayoutInflater.
        val from = ContextCompat.getSystemService(parent.context, LayoutInflater::class.java)!!
        val view = from.inflate(R.layout.content_system_message, parent, false)
        return Vh(view)
    }

    override fun bindHolder(position: Int, item: Message, holder: ItemViewHolder) {
        // The cast relies on this delegate's own createHolder having produced the holder.
        val vh = holder as Vh
        vh.bind(item)
    }
}
