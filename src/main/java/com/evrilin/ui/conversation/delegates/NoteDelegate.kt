/*
 * Adapts one kind of note message to the generic ItemDelegate contract. Each instance reports a
 * fixed MessageViewType. It inflates the shared content_note_message container and passes it to a
 * factory that builds the matching holder. Binding and recycling go straight to the holder, so all
 * per-payload logic lives in NotePayloadVh subclasses.
 */
package com.evrilin.ui.conversation.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.Message
import com.evrilin.widget.adapter.ItemDelegate

/**
 * The constructor is private, so instances come only through create.
 */
class NoteDelegate<VH : NotePayloadVh> private constructor(private val viewType: MessageViewType,

                                                           private val factory: (ViewGroup) -> VH) : ItemDelegate<Message, MessageViewType, VH> {

    companion object {
        @JvmStatic
        fun <VH : NotePayloadVh> create(viewType: MessageViewType,
                                        factory: (ViewGroup) -> VH): NoteDelegate<VH> = NoteDelegate(viewType, factory)
    }

    override fun type(): MessageViewType = viewType

    override fun createHolder(parent: ViewGroup): VH {
        val context = parent.context
        // The !! throws if the context supplies no LayoutInflater service.
        val inflater = ContextCompat.getSystemService(context, LayoutInflater::class.java)!!
        // With attachToRoot set to false, the view gets the parent's layout params but is not
        // added to the parent. The cast needs the layout root to be a ViewGroup, or it throws
        // ClassCastException.
        return inflater.inflate(R.layout.content_note_message, parent, false)
                .let { it as ViewGroup }
                .let { factory(it) }
    }

    override fun bindHolder(position: Int, item: Message, holder: VH) {
        holder.bind(item)
    }

    override fun viewRecycled(holder: VH) {
        holder.recycle()
    }


}
