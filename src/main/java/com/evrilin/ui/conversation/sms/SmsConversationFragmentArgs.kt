/*
 * Carries the single required navigation argument, a Conversation.Id, to and from a Bundle under
 * the key "conversationId". toBundle stores the id as Parcelable or as Serializable, depending on
 * which interface the type implements. fromBundle reads it back and throws when the key is absent,
 * the stored value is null, or the type implements neither interface.
 */
package com.evrilin.ui.conversation.sms

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evrilin.data.db.entity.Conversation
import java.io.Serializable

data class SmsConversationFragmentArgs(
    val conversationId: Conversation.Id
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Conversation.Id::class.java)) {
            result.putParcelable("conversationId", this.conversationId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Conversation.Id::class.java)) {
            result.putSerializable("conversationId", this.conversationId as Serializable)
        } else {
            // The check depends only on the type, so if Conversation.Id implements neither
            // interface, every call throws.
            throw UnsupportedOperationException(Conversation.Id::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmsConversationFragmentArgs {
            // The class loader is set so that a stored Parcelable of an app class can be recreated
            // when it is read.
            bundle.setClassLoader(SmsConversationFragmentArgs::class.java.getClassLoader())
            val __conversationId: Conversation.Id?
            if (bundle.containsKey("conversationId")) {
                if (Parcelable::class.java.isAssignableFrom(Conversation.Id::class.java) || Serializable::class.java.isAssignableFrom(Conversation.Id::class.java)) {
                    // A value of another type stored under this key fails here with a
                    // ClassCastException.
                    __conversationId = bundle.get("conversationId") as Conversation.Id?
                    if (__conversationId == null) {
                        throw IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Conversation.Id::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue")
            }
            // The null check above lets the nullable local be passed to the non-null parameter.
            return SmsConversationFragmentArgs(__conversationId)
        }
    }
}
