/*
 * Carries the page id that PageFragment needs and converts it to and from a Bundle under the key
 * pageId. toBundle and fromBundle use the same key and the same type checks, so a bundle written
 * by one is read back by the other.
 */
package com.evrilin.ui.page

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evrilin.data.db.entity.Page
import java.io.Serializable

data class PageFragmentArgs(
    val pageId: Page.Id
) : NavArgs {

    @Suppress("CyclomaticComplexMethod")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so an id that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Page.Id::class.java)) {
            result.putParcelable("pageId", pageId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Page.Id::class.java)) {
            result.putSerializable("pageId", pageId as Serializable)
        } else {
            throw UnsupportedOperationException(
                Page.Id::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {

        @JvmStatic
        @Suppress("CyclomaticComplexMethod")
        fun fromBundle(bundle: Bundle): PageFragmentArgs {
            // Setting the class loader lets the bundle unmarshal the app's own Parcelable id
            // class.
            bundle.setClassLoader(PageFragmentArgs::class.java.classLoader)
            // A missing key and a stored null both throw IllegalArgumentException, since pageId
            // has no default and cannot be null.
            val __pageId: Page.Id?
            if (bundle.containsKey("pageId")) {
                if (Parcelable::class.java.isAssignableFrom(Page.Id::class.java) ||
                    Serializable::class.java.isAssignableFrom(Page.Id::class.java)
                ) {
                    __pageId = bundle.get("pageId") as Page.Id?
                } else {
                    throw UnsupportedOperationException(
                        Page.Id::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__pageId == null) {
                    throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
            }
            return PageFragmentArgs(__pageId)
        }
    }
}
