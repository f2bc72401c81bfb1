/*
 * Base class for incoming message holders. It inflates the kind-specific layout into the shared
 * shell and finds the time view that every kind fills in.
 */
package com.evrilin.ui.conversation.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.data.db.entity.Message
import com.evrilin.widget.adapter.ItemViewHolder

abstract class InPayloadVh(itemView: ViewGroup, layoutId: Int) : ItemViewHolder(itemView) {
    protected val timeTv: TextView

    init {
        // This runs before subclass initializers, so their findViewById calls can see the views of
        // the added layout.
        itemView.addView(ContextCompat.getSystemService(itemView.context, LayoutInflater::class.java)!!.inflate(layoutId, itemView, false))
        timeTv = itemView.findViewById(R.id.tv_time)
    }

    open fun recycle() {}

    abstract fun bind(message: Message)
}
