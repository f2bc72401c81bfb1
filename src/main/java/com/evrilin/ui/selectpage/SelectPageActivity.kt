/*
 * Lists the user's connected pages and, once one is picked, opens the live chat screen and closes
 * itself. The view model drives the screen: its state stream is rendered by switching between the
 * list, a loading bar and an empty view, all through a ProgressTimeLatch. Its active-page event
 * triggers the navigation. Tapping a row sends the page id to setActivePage, which leads to that
 * event. An unauthorized error clears data through the sign-out view model and sends the user to
 * sign-in, while network and other errors show a button that asks the view model to retry.
 */
package com.evrilin.ui.selectpage

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.evrilin.R
import com.evrilin.data.api.ApiError
import com.evrilin.data.db.entity.Page
import com.evrilin.data.prefs.AppPrefs
import com.evrilin.di.DaggerComponentProvider
import com.evrilin.ex.checkAllMatched
import com.evrilin.ex.gone
import com.evrilin.ex.visible
import com.evrilin.ui.UiState
import com.evrilin.ui.page.LiveChatActivity
import com.evrilin.ui.signin.SignInActivity
import com.evrilin.ui.signout.SignOutDialogFragment
import com.evrilin.ui.signout.SignOutViewModel
import com.evrilin.util.EventObserver
import com.evrilin.util.ProgressTimeLatch
import com.evrilin.widget.EmptyView
import android.widget.ProgressBar
import java.io.IOException
import javax.inject.Inject

class SelectPageActivity : AppCompatActivity() {

    @Inject lateinit var factory: ViewModelProvider.Factory
    @Inject lateinit var prefs: AppPrefs
    /**
     * The factory is read lazily on first access of vm, so it must already be injected by then.
     */
    private val vm by viewModels<SelectPageViewModel> { factory }
    private val signOutVm by viewModels<SignOutViewModel> { factory }
    private lateinit var progressLatch: ProgressTimeLatch
    private lateinit var pagesAdapter: SelectPageListAdapter

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: EmptyView
    private lateinit var loadingView: ProgressBar
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as DaggerComponentProvider).userComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_page)

        onCreateViews()
        // Observers are registered only after onCreateViews, because the render methods use the
        // lateinit views and the latch set up there.
        observeConnectedPages()
        observeActivePage()
    }

    private fun onCreateViews() {
        toolbar = findViewById(R.id.toolbar)
        recyclerView = findViewById(R.id.content_pages)
        loadingView = findViewById(R.id.content_loading)
        emptyView = findViewById(R.id.content_error)

        // A row tap only records the chosen page id; navigation happens when activePage emits.
        pagesAdapter = SelectPageListAdapter { page -> vm.setActivePage(page.id) }

        toolbar.apply {
            // The sign-out listener is attached only if the toolbar menu already contains the
            // logout item; otherwise no sign-out action is wired.
            if (menu.findItem(R.id.action_logout) != null) {
                setOnMenuItemClickListener {
                    SignOutDialogFragment().show(supportFragmentManager, DIALOG_CONFIRM_SIGN_OUT)
                    true
                }
            }
        }

        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = pagesAdapter

        // The latch gets the activity's lifecycleScope, which is cancelled when the activity is
        // destroyed.
        progressLatch = ProgressTimeLatch(scope = lifecycleScope)
    }

    private fun observeActivePage() {
        vm.activePage.observe(this, EventObserver {
            startActivity(Intent(this, LiveChatActivity::class.java), null)
            // Finishing after starting the chat screen removes this screen from the back stack.
            finish()
        })
    }

    private fun observeConnectedPages() {
        vm.state.observe(this, Observer { uiState ->
            uiState?.let(::renderState)
        })
    }

    private fun renderState(uiState: UiState) {
        when (uiState) {
            // Idle leaves the views exactly as they were.
            UiState.Idle -> Unit
            UiState.Empty -> renderEmptyState()
            UiState.EmptyProgress -> renderLoadingState()
            is UiState.Data<*> -> @Suppress("UNCHECKED_CAST") renderDataState(uiState.value as List<Page>)
            is UiState.EmptyError -> renderErrorState(uiState.error)
        }.checkAllMatched
    }

    private fun renderEmptyState() {
        // The empty, data and error states hand their view changes to stop, while loading uses
        // start, so the latch controls when each block runs.
        progressLatch.stop {
            loadingView.gone()
            recyclerView.gone()

            emptyView.visible()
            emptyView.bind(
                iconResId = R.drawable.ic_no_pages,
                title = "No connected pages",
                subTitle = "Please connect at least one Facebook page to EvriLin through your desktop web browser"
            )
        }
    }

    private fun renderLoadingState() {
        progressLatch.start {
            loadingView.visible()
            recyclerView.gone()
            emptyView.gone()
        }
    }

    private fun renderDataState(pages: List<Page>) {
        progressLatch.stop {
            loadingView.gone()
            recyclerView.visible()
            emptyView.gone()

            // The adapter receives the whole list of pages on each data state.
            pagesAdapter.setItems(pages)
        }
    }

    private fun renderErrorState(ex: Throwable) {
        progressLatch.stop {
            recyclerView.gone()
            loadingView.gone()

            when (ex) {
                // Unauthorized is matched by equality, not by type, so only that single value
                // takes this branch.
                ApiError.Unauthorized -> {
                    // The stored session data is cleared before moving to sign-in, and this screen
                    // is finished so it cannot be returned to.
                    signOutVm.clearAll()

                    emptyView.gone()
                    startActivity(Intent(this, SignInActivity::class.java), null)
                    finish()
                }
                is IOException -> {
                    // Any IOException is shown as a connectivity problem, and its button reloads
                    // pages through the view model.
                    emptyView.visible()
                    emptyView.bind(
                        iconResId = R.drawable.ic_no_connection,
                        title = "No internet connection",
                        subTitle = "Please check your internet connection and try again",
                        btnTitle = "Try again"
                    ) { vm.retryConnectedPages() }
                }
                else -> {
                    // Every other throwable gets the generic message with the same retry action.
                    emptyView.visible()
                    emptyView.bind(
                        iconResId = R.drawable.ic_tech_work,
                        title = "Oops!",
                        subTitle = "Something went wrong. Please try again",
                        btnTitle = "Try again"
                    ) { vm.retryConnectedPages() }
                }
            }
        }
    }

    companion object {
        /**
         * Tag used when showing the sign-out confirmation dialog.
         */
        const val DIALOG_CONFIRM_SIGN_OUT = "dialog_confirm_sign_out"
    }
}
