/*
 * Holds the single required conversationId navigation argument for ConversationTopFragment.
 * toBundle and fromBundle convert it to and from a Bundle under the same "conversationId" key, so
 * the two must keep that key in step. Whether the id travels as Parcelable or Serializable is
 * decided at runtime by reflection on Conversation.Id.
 */
package com.evrilin.ui.conversation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evrilin.data.db.entity.Conversation
import java.io.Serializable

data class ConversationTopFragmentArgs(
    val conversationId: Conversation.Id
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so an id type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Conversation.Id::class.java)) {
            result.putParcelable("conversationId", this.conversationId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Conversation.Id::class.java)) {
            result.putSerializable("conversationId", this.conversationId as Serializable)
        } else {
            throw UnsupportedOperationException(Conversation.Id::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConversationTopFragmentArgs {
            // Setting the class loader lets the bundle rebuild the app's own id class when it
            // unmarshals the value.
            bundle.classLoader = ConversationTopFragmentArgs::class.java.classLoader
            val __conversationId: Conversation.Id?
            if (bundle.containsKey("conversationId")) {
                if (Parcelable::class.java.isAssignableFrom(Conversation.Id::class.java)
                        || Serializable::class.java.isAssignableFrom(Conversation.Id::class.java)) {
                    // Reads whichever form toBundle stored; a stored null is rejected below
                    // instead of producing args with a null id.
                    __conversationId = bundle.get("conversationId") as Conversation.Id?
                    if (__conversationId == null) {
                        throw IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Conversation.Id::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The argument has no default, so a missing key fails here.
                throw IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue")
            }
            return ConversationTopFragmentArgs(__conversationId)
        }
    }
}
