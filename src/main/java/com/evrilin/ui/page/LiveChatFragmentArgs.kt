/*
 * Converts the screen's single required pageId argument to and from a Bundle. toBundle stores
 * Page.Id as a Parcelable if it implements Parcelable, otherwise as a Serializable, and otherwise
 * throws. fromBundle reads the same key back and throws IllegalArgumentException when the key is
 * missing or holds null.
 */
package com.evrilin.ui.page

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evrilin.data.db.entity.Page
import java.io.Serializable

data class LiveChatFragmentArgs(
    val pageId: Page.Id
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is always stored as
        // a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Page.Id::class.java)) {
            result.putParcelable("pageId", this.pageId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Page.Id::class.java)) {
            result.putSerializable("pageId", this.pageId as Serializable)
        } else {
            throw UnsupportedOperationException(Page.Id::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LiveChatFragmentArgs {
            // Setting the class loader lets the bundle unmarshal Page.Id using this app's classes.
            bundle.classLoader = LiveChatFragmentArgs::class.java.classLoader
            val __pageId : Page.Id?
            if (bundle.containsKey("pageId")) {
                if (Parcelable::class.java.isAssignableFrom(Page.Id::class.java) ||
                        Serializable::class.java.isAssignableFrom(Page.Id::class.java)) {
                    // bundle.get returns whichever form was stored, so one cast covers both the
                    // Parcelable and the Serializable case.
                    __pageId = bundle.get("pageId") as Page.Id?
                } else {
                    throw UnsupportedOperationException(Page.Id::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key exists but holds null, which the non-null pageId property cannot accept.
                if (__pageId == null) {
                    throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
            }
            return LiveChatFragmentArgs(__pageId)
        }
    }
}
