/*
 * Asks the user to confirm sign-out and reacts to the outcome. Dagger injects the factory in
 * onAttach, before the activity-scoped view model is first read. onCreateDialog subscribes to the
 * view model's logout state on the host activity, and the positive button calls logout. A success
 * opens sign-in and finishes the activity; any other outcome shows a snackbar.
 */
package com.evrilin.ui.signout

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.evrilin.R
import com.evrilin.di.DaggerComponentProvider
import com.evrilin.ui.signin.SignInActivity
import com.evrilin.util.EventObserver
import javax.inject.Inject

class SignOutDialogFragment : DialogFragment() {
    /**
     * Set in onAttach; the lazy vm delegate reads it on first access, so it must be injected
     * before then.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Scoped to the host activity, so dismissing or recreating the dialog keeps the same instance
     * and its pending logout.
     */
    private val vm: SignOutViewModel by activityViewModels { factory }

    override fun onAttach(context: Context) {
        // The application must implement DaggerComponentProvider, or this cast throws.
        super.onAttach(context)
        (requireActivity().application as DaggerComponentProvider)
            .userComponent
            .inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The activity owns the subscription, so it stays alive after the dialog closes on the
        // button press, when the result arrives later.
        activity?.also {
            observeLogout(activity = it)
        }

        return MaterialAlertDialogBuilder(requireContext())
            .setMessage(resources.getText(R.string.dialog_logout_message))
            .setNegativeButton(resources.getText(R.string.cancel), null)
            .setPositiveButton(
                resources.getText(R.string.dialog_logout_btn_ok)
            ) { _, _ ->
                vm.logout()
            }
            .create()
    }


    private fun observeLogout(activity: FragmentActivity) {
        // An earlier opening's observer goes, so that only this dialog's one stays.
        vm.logoutState.removeObservers(activity)
        vm.logoutState.observe(
            activity,
            EventObserver { logoutState -> doOnLogout(logoutState, activity) }
        )
    }

    /**
     * Only Result(true) navigates; Result(false) and Error both end in the same failure snackbar.
     */
    private fun doOnLogout(logoutState: LogoutUiState, activity: FragmentActivity) {
        val snackbar = when (logoutState) {
            is LogoutUiState.Result -> {
                if (logoutState.value) {
                    with(activity) {
                        startActivity(
                            Intent(this, SignInActivity::class.java),
                            null
                        )
                        // Finishing removes the signed-in screen, so pressing back from sign-in
                        // cannot return to it.
                        finish()
                    }

                    null
                } else {
                    // The activity's content view is the anchor, because the dialog's own views
                    // may already be gone.
                    Snackbar.make(
                        activity.findViewById(android.R.id.content),
                        "Logout failed. Please try again",
                        Snackbar.LENGTH_LONG
                    )
                }
            }
            is LogoutUiState.Error -> {
                Snackbar.make(
                    activity.findViewById(android.R.id.content),
                    "Logout failed. Please try again",
                    Snackbar.LENGTH_LONG
                )
            }
        }

        // The success path yields null, so no snackbar appears there.
        snackbar?.show()
    }

}
