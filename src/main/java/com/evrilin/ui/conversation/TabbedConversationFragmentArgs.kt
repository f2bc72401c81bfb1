/*
 * Carries the single conversationId argument into and out of a Bundle under the key
 * "conversationId". toBundle picks parcelable or serializable storage by checking at runtime which
 * interface Id implements, and throws if it implements neither. fromBundle reads the value back
 * with one cast. It rejects a bundle whose key is missing or maps to null, so a returned instance
 * always holds a non-null id.
 */
package com.evrilin.ui.conversation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evrilin.data.db.entity.Conversation.Id
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class TabbedConversationFragmentArgs(
    val conversationId: Id
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so an Id implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Id::class.java)) {
            result.putParcelable("conversationId", this.conversationId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Id::class.java)) {
            result.putSerializable("conversationId", this.conversationId as Serializable)
        } else {
            throw UnsupportedOperationException(Id::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TabbedConversationFragmentArgs {
            // Set before reading so that a Parcelable Id is unmarshalled with this class's loader.
            bundle.classLoader = TabbedConversationFragmentArgs::class.java.classLoader
            val __conversationId : Id?
            if (bundle.containsKey("conversationId")) {
                if (Parcelable::class.java.isAssignableFrom(Id::class.java) ||
                        Serializable::class.java.isAssignableFrom(Id::class.java)) {
                    // Bundle.get returns the value whichever way it was stored, so one cast covers
                    // both storage paths.
                    __conversationId = bundle.get("conversationId") as Id?
                } else {
                    throw UnsupportedOperationException(Id::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is still rejected, because the property
                // is non-null.
                if (__conversationId == null) {
                    throw IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue")
            }
            return TabbedConversationFragmentArgs(__conversationId)
        }
    }
}
