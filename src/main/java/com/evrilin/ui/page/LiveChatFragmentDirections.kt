/*
 * Builds the navigation action that opens a conversation and packs its id into the argument
 * Bundle. The outer class cannot be instantiated. Callers use the companion factory, which returns
 * the private data class only as NavDirections, so the action id and the argument key stay fixed
 * in one place.
 */
package com.evrilin.ui.page

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.evrilin.R
import com.evrilin.data.db.entity.Conversation
import java.io.Serializable

class LiveChatFragmentDirections private constructor() {

    private data class NavigateFromPageToConversation(
            val conversationId: Conversation.Id
    ) : NavDirections {

        override fun getActionId() = R.id.navigate_from_page_to_conversation

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Parcelable is tested before Serializable, so an id type that implements both is
            // stored as Parcelable. The receiving side must read it back under the same key.
            if (Parcelable::class.java.isAssignableFrom(Conversation.Id::class.java)) {
                @Suppress("UNCHECKED_CAST")
                result.putParcelable("conversationId", this.conversationId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Conversation.Id::class.java)) {
                @Suppress("UNCHECKED_CAST")
                result.putSerializable("conversationId", this.conversationId as Serializable)
            } else {
                throw UnsupportedOperationException(Conversation.Id::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {

        fun navigateFromPageToConversation(conversationId: Conversation.Id): NavDirections =
                NavigateFromPageToConversation(conversationId)
    }
}
