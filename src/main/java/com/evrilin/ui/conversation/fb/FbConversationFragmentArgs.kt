/*
 * Carries the one required navigation argument, conversationId, to and from a Bundle. toBundle
 * writes it under the "conversationId" key, as a Parcelable or a Serializable depending on which
 * of these Conversation.Id implements. fromBundle reads that same key back to rebuild the args, so
 * both methods must use the same key string.
 */
package com.evrilin.ui.conversation.fb

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evrilin.data.db.entity.Conversation
import java.io.Serializable

data class FbConversationFragmentArgs(
    val conversationId: Conversation.Id
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Conversation.Id::class.java)) {
            result.putParcelable("conversationId", this.conversationId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Conversation.Id::class.java)) {
            result.putSerializable("conversationId", this.conversationId as Serializable)
        } else {
            throw UnsupportedOperationException(
                Conversation.Id::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FbConversationFragmentArgs {
            // The class loader is set before any read, so that a Parcelable value can be rebuilt
            // with this app's classes.
            bundle.classLoader = FbConversationFragmentArgs::class.java.classLoader
            if (bundle.containsKey("conversationId")) {
                if (Parcelable::class.java.isAssignableFrom(Conversation.Id::class.java) || Serializable::class.java.isAssignableFrom(Conversation.Id::class.java)) {
                    val conversationId = bundle["conversationId"] as Conversation.Id?
                    if (conversationId != null) {
                        return FbConversationFragmentArgs(
                            conversationId
                        )
                    } else {
                        // A key that is present but holds null is rejected, because conversationId
                        // is non-null.
                        throw IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(
                        Conversation.Id::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
