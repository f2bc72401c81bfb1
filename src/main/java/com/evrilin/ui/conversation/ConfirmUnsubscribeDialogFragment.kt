/*
 * Shows a confirmation dialog that, when the user accepts, calls unsubscribe on the conversation
 * view model shared with the enclosing ConversationTopFragment.
 */
package com.evrilin.ui.conversation

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evrilin.R
import com.evrilin.di.DaggerComponentProvider
import com.evrilin.ex.findParent
import javax.inject.Inject

class ConfirmUnsubscribeDialogFragment : DialogFragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Scoped to the parent found by findParent, so the dialog acts on the conversation screen's
     * own view model instance; factory must be injected before first access.
     */
    private val vm by viewModels<ConversationViewModel>(
        { findParent { it is ConversationTopFragment } },
        { factory }
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as DaggerComponentProvider).userComponent.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(resources.getText(R.string.dialog_unsubscribe_title))
            .setMessage(resources.getText(R.string.dialog_unsubscribe_message))
            .setNegativeButton(resources.getText(R.string.cancel), null)
            .setPositiveButton(resources.getText(R.string.dialog_unsubscribe_btn_ok)) { _, _ -> vm.unsubscribe() }
            .create()
    }
}
