/*
 * Carries two navigation arguments, pageId and status, to and from a Bundle under the keys
 * "pageId" and "status". toBundle checks at runtime which of Parcelable or Serializable each type
 * implements and stores the value with the matching put call, throwing
 * UnsupportedOperationException when neither applies. fromBundle reverses this: it sets the
 * bundle's class loader, then reads each key and throws IllegalArgumentException when a key is
 * missing or holds null. The key strings in both methods must stay identical for a round trip to
 * work.
 */
package com.evrilin.ui.page

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.Page
import java.io.Serializable

data class ConversationListFragmentArgs(
    val pageId: Page.Id,
    val status: Conversation.Status
) : NavArgs {
    /**
     * The casts below are guarded by isAssignableFrom checks at runtime, which the compiler cannot
     * see.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Page.Id::class.java)) {
            result.putParcelable("pageId", this.pageId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Page.Id::class.java)) {
            result.putSerializable("pageId", this.pageId as Serializable)
        } else {
            throw UnsupportedOperationException(Page.Id::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Conversation.Status::class.java)) {
            result.putParcelable("status", this.status as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Conversation.Status::class.java)) {
            result.putSerializable("status", this.status as Serializable)
        } else {
            throw UnsupportedOperationException(Conversation.Status::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConversationListFragmentArgs {
            // Setting the class loader lets the bundle unmarshal the app's own Parcelable or
            // Serializable classes.
            bundle.classLoader = ConversationListFragmentArgs::class.java.classLoader
            val __pageId : Page.Id?
            if (bundle.containsKey("pageId")) {
                if (Parcelable::class.java.isAssignableFrom(Page.Id::class.java) || Serializable::class.java.isAssignableFrom(Page.Id::class.java)) {
                    // Either storage form is read back by the same get call and cast to the
                    // nullable type before the null check.
                    __pageId = bundle.get("pageId") as Page.Id?
                } else {
                    throw UnsupportedOperationException(Page.Id::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__pageId == null) {
                    throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
            }
            val __status : Conversation.Status?
            if (bundle.containsKey("status")) {
                if (Parcelable::class.java.isAssignableFrom(Conversation.Status::class.java) || Serializable::class.java.isAssignableFrom(Conversation.Status::class.java)) {
                    __status = bundle.get("status") as Conversation.Status?
                } else {
                    throw UnsupportedOperationException(Conversation.Status::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__status == null) {
                    throw IllegalArgumentException("Argument \"status\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"status\" is missing and does not have an android:defaultValue")
            }
            // Both values are non-null here because every null or missing path above throws.
            return ConversationListFragmentArgs(__pageId, __status)
        }
    }
}
