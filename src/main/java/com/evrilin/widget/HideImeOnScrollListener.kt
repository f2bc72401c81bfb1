/*
 * Hides the soft keyboard when the user starts dragging a RecyclerView that has children, but only
 * while the input method is accepting text.
 */
package com.evrilin.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrilin.ex.hideIme

class HideImeOnScrollListener : RecyclerView.OnScrollListener() {

    private lateinit var imm: InputMethodManager

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && recyclerView.childCount > 0) {
            // The InputMethodManager is looked up on the first drag and reused after that; the !!
            // throws if the service is unavailable.
            if (!::imm.isInitialized) {
                imm = ContextCompat.getSystemService(recyclerView.context, InputMethodManager::class.java)!!
            }

            if (imm.isAcceptingText) {
                // Walk the wrapper chain up to the hosting Activity, if there is one
                var context: Context? = recyclerView.context
                // If the chain ends at a context that is not a ContextWrapper, break keeps that
                // context, so the safe cast below finds no Activity and skips hiding.
                while (context !is Activity) {
                    context = (context as? ContextWrapper)?.baseContext ?: break
                }
                (context as? Activity)?.also { it.hideIme() }
            }
        }
    }
}
