/*
 * Builds one RecyclerView delegate per outgoing view type: every delegate inflates the same
 * outgoing container and hands it to a type-specific holder factory. Binding and recycling are
 * passed straight to the holder's bind and recycle.
 */
package com.evrilin.ui.conversation.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.Message
import com.evrilin.widget.adapter.ItemDelegate

/**
 * The private constructor means instances come only from create, which the extension factories in
 * this package call.
 */
internal class OutDelegate<VH : OutPayloadVh> private constructor(
    private val viewType: MessageViewType,
    private val factory: (parent: ViewGroup) -> VH
) : ItemDelegate<Message, MessageViewType, VH> {

    override fun type(): MessageViewType = viewType

    override fun createHolder(parent: ViewGroup): VH {
        // The !! throws if the context returns no LayoutInflater.
        val inflater = ContextCompat.getSystemService(parent.context, LayoutInflater::class.java)!!
        // attachToRoot is false because the RecyclerView attaches the holder's view itself.
        val view = inflater.inflate(R.layout.content_outgoing_message, parent, false)
        // The cast requires that layout's root to be a ViewGroup, or it throws ClassCastException.
        return factory(view as ViewGroup)
    }

    override fun bindHolder(position: Int, item: Message, holder: VH) {
        holder.bind(item)
    }

    override fun viewRecycled(holder: VH) {
        holder.recycle()
    }

    companion object {
        @JvmStatic
        fun <VH : OutPayloadVh> create(
            viewType: MessageViewType,
            factory: (parent: ViewGroup) -> VH
        ): OutDelegate<VH> {
            return OutDelegate(viewType, factory)
        }
    }
}
