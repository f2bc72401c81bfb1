/*
 * Shows the conversations of one page filtered by one status, drawn from a view model's UiState
 * stream. Dependencies are injected in onAttach, and onCreate uses the injected factory to get the
 * view model and request the first page. onViewCreated binds the views and adapter, and
 * onActivityCreated starts observing state. renderState sends each state to a renderer that hands
 * its visibility changes to the latch's start or stop. An unauthorized error clears session data
 * and switches to sign-in; other errors show a retry button.
 */
package com.evrilin.ui.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.evrilin.R
import com.evrilin.data.api.ApiError
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.Page
import com.evrilin.di.DaggerComponentProvider
import com.evrilin.ex.checkAllMatched
import com.evrilin.ex.gone
import com.evrilin.ex.navigate
import com.evrilin.ex.visible
import com.evrilin.push.PushMessageDismisser
import com.evrilin.ui.UiState
import com.evrilin.ui.signin.SignInActivity
import com.evrilin.ui.signout.SignOutViewModel
import com.evrilin.util.ProgressTimeLatch
import com.evrilin.widget.EmptyView
import java.io.IOException
import javax.inject.Inject

class ConversationListFragment : Fragment() {

    /**
     * Read from the fragment's arguments bundle, which invoke fills through toBundle, so both
     * creation paths supply pageId and status.
     */
    private val args: ConversationListFragmentArgs by navArgs()

    /**
     * Both injected fields are lateinit, so touching them before onAttach throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    @Inject
    lateinit var pushMessageDismisser: PushMessageDismisser

    /**
     * Scoped to the host activity, so it is shared with other fragments there; it is built lazily
     * with factory, which must already be injected.
     */
    internal val signOutVm: SignOutViewModel by activityViewModels { factory }

    private lateinit var vm: ConversationListViewModel

    private lateinit var recyclerView: RecyclerView

    private lateinit var loadingView: ProgressBar

    private lateinit var emptyView: EmptyView

    private lateinit var emptyStateLatch: ProgressTimeLatch
    private lateinit var conversationsAdapter: ConversationListAdapter

    internal val pageId: Page.Id
        get() = args.pageId

    internal val status: Conversation.Status
        get() = args.status

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the application does not implement DaggerComponentProvider;
        // injecting here ensures factory is set before onCreate uses it.
        val app = requireActivity().application as DaggerComponentProvider
        app.userComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keyed by status title so every status list keeps its own view model
        vm = ViewModelProvider(this, factory).get(status.title, ConversationListViewModel::class.java)
        // Runs on each onCreate rather than each view creation, so a kept fragment whose view is
        // rebuilt does not request again.
        vm.firstPageConversations(pageId, status)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start with the page id as a string, not only the first time.
        pushMessageDismisser.dismiss(pageId.asStringId())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.content_conversations)

        loadingView = view.findViewById(R.id.content_loading)

        emptyView = view.findViewById(R.id.content_error)

        recyclerView.setHasFixedSize(true)
        // With no animator, list updates are applied without item change animations.
        recyclerView.itemAnimator = null

        conversationsAdapter = ConversationListAdapter { conversation ->
            val direction = LiveChatFragmentDirections.navigateFromPageToConversation(conversation.id)
            navigate(direction)
        }
        recyclerView.adapter = conversationsAdapter

        // Bound to the fragment's lifecycleScope, not the view's, even though it is recreated with
        // each view.
        emptyStateLatch = ProgressTimeLatch(scope = lifecycleScope)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeConversations()
    }

    private fun observeConversations() {
        // Using viewLifecycleOwner removes the observer when the view is destroyed, so no state is
        // rendered into stale views; null states are skipped.
        vm.state.observe(viewLifecycleOwner, Observer {
            if (it != null) renderState(it)
        })
    }

    /**
     * Generic erasure makes the cast unchecked: a Data value of another type is not caught here,
     * only when its elements are read as Conversation.
     */
    @Suppress("UNCHECKED_CAST")
    private fun renderState(state: UiState) {
        // Being an expression followed by checkAllMatched, the when has to cover every UiState
        // case.
        when (state) {
            UiState.EmptyProgress -> renderFirstPageLoadingState()
            is UiState.EmptyError -> renderFirstPageErrorState(state.error)
            is UiState.Data<*> -> renderDataState(state.value as List<Conversation>)
            UiState.Idle -> renderIdleState()
            UiState.Empty -> renderEmptyState()
        }.checkAllMatched
    }

    private fun renderIdleState() {
        emptyStateLatch.stop {
            loadingView.gone()
            recyclerView.gone()
            emptyView.gone()
        }
    }

    private fun renderEmptyState() {
        emptyStateLatch.stop {
            loadingView.gone()
            recyclerView.gone()
            emptyView.visible()
            emptyView.bind(
                R.drawable.ic_no_pages,
                "No conversations",
                "Please start a conversation with one of your subscribers"
            )
        }
    }

    private fun renderFirstPageLoadingState() {
        // First-page loading is the only state that calls start; every other renderer calls stop.
        emptyStateLatch.start {
            loadingView.visible()
            recyclerView.gone()
            emptyView.gone()
        }
    }

    private fun renderDataState(items: List<Conversation>) {
        emptyStateLatch.stop {
            loadingView.gone()
            recyclerView.visible()
            emptyView.gone()

            // Always passes MoreState.Idle, so this path never shows a loading or error footer.
            conversationsAdapter.setItems(newItems = items, moreState = MoreState.Idle)
        }
    }

    private fun renderFirstPageErrorState(ex: Throwable) {
        emptyStateLatch.stop {
            recyclerView.gone()
            loadingView.gone()
            when (ex) {
                // Compared by equality, so only that exact ApiError object lands here; it clears
                // data and launches sign-in, and finishing the activity keeps Back from returning
                // to this list.
                ApiError.Unauthorized -> {
                    signOutVm.clearAll()

                    emptyView.gone()

                    val intent = Intent(activity, SignInActivity::class.java)
                    startActivity(intent, null)
                    requireActivity().finish()
                }
                is IOException -> {
                    emptyView.visible()
                    emptyView.bind(
                        R.drawable.ic_no_connection,
                        "No internet connection",
                        "Please check your internet connection and try again",
                        "Try again"
                    ) {
                        vm.retryFirstPageConversation(pageId, status)
                    }
                }
                else -> {
                    emptyView.visible()
                    emptyView.bind(
                        R.drawable.ic_tech_work,
                        "Oops!",
                        "Something went wrong. Please try again",
                        "Try again"
                    ) {
                        vm.retryFirstPageConversation(pageId, status)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater instead of the parameter; attachToRoot
        // is false because the fragment manager attaches the view.
        return layoutInflater.inflate(R.layout.fragment_conversations, container, false)
    }

    companion object {

        @JvmStatic
        operator fun invoke(args: ConversationListFragmentArgs): ConversationListFragment {
            return ConversationListFragment().apply {
                arguments = args.toBundle()
            }
        }

    }

}
