/*
 * Shows one SMS conversation's message list with a chat box for sending, and switches the screen
 * between loading, empty, error and data views. onCreate asks the fragment-scoped view model for
 * the first page. onViewCreated binds the views and listeners. onActivityCreated then observes
 * that view model's state and the conversation held by a view model whose owner is resolved
 * through findParent with a ConversationTopFragment check. Each state change goes through
 * renderState, which passes its view changes to emptyStateLatch. Sending clears the field, scrolls
 * to position 0 and hands the text to the view model.
 */
package com.evrilin.ui.conversation.sms

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evrilin.R
import com.evrilin.data.api.ApiError
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.Sender
import com.evrilin.data.prefs.AppPrefs
import com.evrilin.di.DaggerComponentProvider
import com.evrilin.ex.afterChange
import com.evrilin.ex.checkAllMatched
import com.evrilin.ex.findParent
import com.evrilin.ex.gone
import com.evrilin.ex.openActivity
import com.evrilin.ex.visible
import com.evrilin.ui.UiState
import com.evrilin.ui.conversation.ConversationTopFragment
import com.evrilin.ui.conversation.ConversationViewModel
import com.evrilin.ui.conversation.MessageListAdapter
import com.evrilin.ui.conversation.MessagesDateDecoration
import com.evrilin.ui.signin.SignInActivity
import com.evrilin.ui.signout.SignOutViewModel
import com.evrilin.util.ProgressTimeLatch
import com.evrilin.widget.EmptyView
import java.io.IOException
import javax.inject.Inject

class SmsConversationFragment : Fragment() {

    /**
     * invoke lets callers write SmsConversationFragment(args), storing the arguments as a bundle
     * so that navArgs() can read them back.
     */
    companion object {
        @JvmStatic
        operator fun invoke(args: SmsConversationFragmentArgs) =
            SmsConversationFragment().apply {
                arguments = args.toBundle()
            }
    }

    /**
     * These lateinit fields are assigned only in onViewCreated, so any code that reads them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var messagesAdapter: MessageListAdapter

    internal lateinit var recyclerView: RecyclerView
    internal lateinit var loadingView: ProgressBar
    internal lateinit var emptyView: EmptyView
    private lateinit var lm: LinearLayoutManager
    private lateinit var emptyStateLatch: ProgressTimeLatch
    private lateinit var scrollDownFab: FloatingActionButton
    private lateinit var contentMessagesRoot: View
    private lateinit var chatBoxGroup: Group
    private lateinit var messageEditText: EditText
    private lateinit var moreBtn: View
    private lateinit var sendBtn: View

    /**
     * Set by the injection in onAttach, before onCreate first touches vm and so forces the factory
     * to be read.
     */
    @field:Inject
    lateinit var prefs: AppPrefs

    @field:Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * vm lives as long as this fragment, while signOutVm is shared across the activity.
     */
    internal val vm: SmsConversationViewModel by viewModels { factory }
    internal val signOutVm: SignOutViewModel by activityViewModels { factory }
    /**
     * The owner is found through findParent, so conversationVm is the same instance as any other
     * request made with that owner.
     */
    private val conversationVm: ConversationViewModel by viewModels(
        ownerProducer = { findParent { it is ConversationTopFragment } },
        factoryProducer = { factory }
    )
    private val args: SmsConversationFragmentArgs by navArgs()

    internal val conversationId: Conversation.Id get() = args.conversationId

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as DaggerComponentProvider)
            .userComponent
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested in onCreate rather than onViewCreated, so recreating only the view does not
        // repeat the request.
        vm.firstPageMessages(conversationId)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_conversation, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        contentMessagesRoot = requireView().findViewById(R.id.content_messages_root)
        scrollDownFab = requireView().findViewById(R.id.fab_scroll_down)
        recyclerView = requireView().findViewById(R.id.content_messages)
        loadingView = requireView().findViewById(R.id.content_loading)
        emptyView = requireView().findViewById(R.id.content_error)
        chatBoxGroup = requireView().findViewById(R.id.chat_box_group)
        messageEditText = requireView().findViewById(R.id.edit_message_chat_box)
        moreBtn = requireView().findViewById(R.id.btn_chat_box_more)
        sendBtn = requireView().findViewById(R.id.btn_chat_box_send)

        messagesAdapter = MessageListAdapter()
        recyclerView.adapter = messagesAdapter
        recyclerView.itemAnimator = null
        // The cast assumes the inflated layout already gives the RecyclerView a
        // LinearLayoutManager; any other type throws ClassCastException.
        lm = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(scrollDownListener(lm))
        recyclerView.addItemDecoration(
            MessagesDateDecoration(recyclerView.context, messagesAdapter)
        )

        scrollDownFab.setOnClickListener {
            recyclerView.smoothScrollToPosition(0)
        }

        // The send button tracks the field: typing "a" shows it, and deleting that character hides
        // it again.
        messageEditText.afterChange {
            if (it.isEmpty()) sendBtn.gone()
            else sendBtn.visible()
        }

        messageEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    // Like the send button, which shows only with text, an empty field sends nothing.
                    if (messageEditText.text.isNotEmpty()) sendMessage()
                    true
                }
                else -> false
            }
        }

        moreBtn.setOnClickListener {
            conversationVm.showQuickActions()
        }

        sendBtn.setOnClickListener {
            sendMessage()
        }

        // The latch is built with lifecycleScope, so any coroutine it starts is cancelled along
        // with the fragment.
        emptyStateLatch = ProgressTimeLatch(scope = lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen marks the conversation read again.
        vm.markAsRead(conversationId)
    }

    private fun sendMessage() {
        // The text is captured before the field is cleared, so "hi" is still sent after the box
        // empties. The !! on myId throws if no id is stored.
        messageEditText.text.toString().also {
            messageEditText.setText("")
            recyclerView.scrollToPosition(0)
            vm.sendMessage(
                conversationId,
                Sender(prefs.myId!!, prefs.myAvatarUrl),
                it
            )
        }
    }

    /**
     * Observers use viewLifecycleOwner, so they detach when the view is destroyed, and they are
     * set up after onViewCreated has filled the view fields.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeMessages()
        observeConversation()
    }

    private fun observeMessages() {
        // Null states are ignored and leave the screen as it is.
        vm.state.observe(viewLifecycleOwner, Observer { state ->
            state?.also(::renderState)
        })
    }

    private fun observeConversation() {
        conversationVm.conversation.observe(viewLifecycleOwner, Observer { data ->
            data?.also { conversation ->
                when (conversation.status) {
                    Conversation.Status.OPENED -> chatBoxGroup.visible()
                    Conversation.Status.CLOSED -> chatBoxGroup.gone()
                }
            }
        })
    }

    /**
     * Data is cast unchecked to List<Message>, so the view model must put only messages in it.
     */
    private fun renderState(state: UiState) {
        when (state) {
            UiState.Idle -> Unit
            UiState.EmptyProgress -> renderFirstPageLoadingState()
            is UiState.EmptyError -> renderFirstPageErrorState(state.error)
            is UiState.Data<*> -> renderDataState(state.value as List<Message>)
            UiState.Empty -> renderEmptyState()
        }.checkAllMatched
    }

    private fun renderEmptyState() {
        // Only the first-page loading state goes through emptyStateLatch.start; the empty, data
        // and error states all go through stop.
        emptyStateLatch.stop {
            loadingView.gone()
            contentMessagesRoot.gone()
            recyclerView.gone()
            emptyView.visible()
            emptyView.bind(
                R.drawable.ic_no_pages,
                title = "No messages yet",
                subTitle = "Please send first message"
            )
        }
    }

    private fun renderFirstPageLoadingState() {
        emptyStateLatch.start {
            loadingView.visible()
            contentMessagesRoot.gone()
            recyclerView.gone()
            emptyView.gone()
        }
    }

    private fun renderDataState(items: List<Message>) {
        emptyStateLatch.stop {
            loadingView.gone()
            contentMessagesRoot.visible()
            recyclerView.visible()
            emptyView.gone()

            // The adapter receives the whole list on each data state, not only the newest page.
            messagesAdapter.items = items
        }
    }

    private fun renderFirstPageErrorState(ex: Throwable) {
        emptyStateLatch.stop {
            recyclerView.gone()
            loadingView.gone()

            // ApiError.Unauthorized is matched with ==, while network failures are matched by
            // type. Both non-auth branches offer a retry that reloads the first page.
            when {
                ex == ApiError.Unauthorized -> {
                    // Clears the signed-in data, opens sign-in and finishes this activity, so this
                    // screen is closed rather than left showing an error.
                    signOutVm.clearAll()
                    emptyView.gone()
                    openActivity<SignInActivity>()
                    requireActivity().finish()
                }
                ex is IOException -> {
                    emptyView.visible()

                    emptyView.bind(
                        R.drawable.ic_no_connection,
                        title = "No internet connection",
                        subTitle = "Please check your internet connection and try again",
                        btnTitle = "Try again"
                    ) { vm.retryFirstPageMessages(conversationId) }
                }
                else -> {
                    emptyView.visible()

                    emptyView.bind(
                        R.drawable.ic_tech_work,
                        title = "Oops!",
                        subTitle = "Something went wrong. Please try again",
                        btnTitle = "Try again"
                    ) { vm.retryFirstPageMessages(conversationId) }
                }
            }
        }
    }

    /**
     * Decides whether the scroll-down button shows, judged from the direction of each scroll step.
     */
    private fun scrollDownListener(
        layoutManager: LinearLayoutManager
    ) = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(rv, dx, dy)

            val upScroll = dy < 0
            val downScroll = dy > 0

            // Branches are tried in order. For example, dy = -5 with the button visible hides it.
            // dy = 12 while item 0 is the first visible item hides it too, because that branch
            // comes before the show branch. dy = 12 further from position 0, with the button GONE,
            // shows it.
            when {
                upScroll && scrollDownFab.visibility == View.VISIBLE ->
                    scrollDownFab.hide()
                downScroll && layoutManager.findFirstVisibleItemPosition() == 0 -> {
                    if (scrollDownFab.visibility == View.VISIBLE) scrollDownFab.hide()
                }
                downScroll && scrollDownFab.visibility == View.GONE ->
                    scrollDownFab.show()
            }
        }
    }

}
