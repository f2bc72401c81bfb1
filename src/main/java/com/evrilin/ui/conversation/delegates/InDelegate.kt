/*
 * Adapts one incoming message view type to the adapter's delegate interface. createHolder inflates
 * the shared incoming shell and hands it to a factory that adds the payload layout. bindHolder
 * forwards the message to the holder, and viewRecycled forwards to the holder's recycle hook.
 */
package com.evrilin.ui.conversation.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.Message
import com.evrilin.widget.adapter.ItemDelegate

class InDelegate<VH : InPayloadVh> private constructor(private val viewType: MessageViewType, private val factory: (ViewGroup) -> VH) : ItemDelegate<Message, MessageViewType, VH> {
    override fun type(): MessageViewType = viewType

    override fun createHolder(parent: ViewGroup): VH {
        // The shell is inflated with attachToRoot false, so the parent's layout params apply
        // without adding it to the parent. The forced non-null inflater throws if none is
        // available.
        return factory(ContextCompat.getSystemService(parent.context, LayoutInflater::class.java)!!.inflate(R.layout.content_incoming_message, parent, false) as ViewGroup)
    }

    override fun bindHolder(position: Int, item: Message, holder: VH) {
        holder.bind(item)
    }

    override fun viewRecycled(holder: VH) {
        // This lets holders such as the image one release their loads when the view is recycled.
        holder.recycle()
    }

    companion object {
        @JvmStatic
        fun <VH : InPayloadVh> create(viewType: MessageViewType, factory: (ViewGroup) -> VH) = InDelegate(viewType, factory)
    }
}
