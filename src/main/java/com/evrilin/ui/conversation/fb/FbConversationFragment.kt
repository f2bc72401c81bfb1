/*
 * Shows the messages of one conversation, loads them, and sends new ones from a chat box. onCreate
 * asks the fragment's view model for the first page of messages. Once the activity is created, the
 * fragment observes that model's UiState and draws each state through a ProgressTimeLatch. It also
 * observes a ConversationViewModel shared with the enclosing ConversationTopFragment, whose status
 * shows or hides the chat box. Sending reads the field, clears it, jumps the list to position 0
 * and hands the text to the view model, which is also told on every resume to mark the
 * conversation read.
 */
package com.evrilin.ui.conversation.fb

import android.content.Context
import android.content.Intent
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

class FbConversationFragment : Fragment() {

  companion object {
    /**
     * Lets callers write FbConversationFragment(args); the bundle stored as arguments is what the
     * navArgs delegate reads back.
     */
    @JvmStatic
    operator fun invoke(args: FbConversationFragmentArgs): FbConversationFragment {
      return FbConversationFragment().apply {
        arguments = args.toBundle()
      }
    }
  }

  /**
   * Set in onAttach; every view model delegate below reads it on first access, so no view model
   * may be touched before injection.
   */
  @Inject lateinit var factory: ViewModelProvider.Factory
  @Inject lateinit var prefs: AppPrefs

  private lateinit var contentMessagesRoot: View
  private lateinit var lm: LinearLayoutManager
  private lateinit var scrollDownFab: FloatingActionButton
  internal lateinit var loadingView: ProgressBar
  internal lateinit var recyclerView: RecyclerView
  internal lateinit var emptyView: EmptyView

  private lateinit var chatBoxGroup: Group
  private lateinit var messageEditText: EditText
  private lateinit var moreBtn: View
  private lateinit var sendBtn: View

  /**
   * Holds the latest non-null conversation from conversationVm, assigned in observeConversation.
   */
  private var conversation: Conversation? = null

  internal val vm by viewModels<FbConversationViewModel> { factory }
  private val args by navArgs<FbConversationFragmentArgs>()
  internal val signOutVm: SignOutViewModel by activityViewModels { factory }
  /**
   * Scoped to the nearest parent that is a ConversationTopFragment, so this fragment shares the
   * instance with that parent.
   */
  private val conversationVm: ConversationViewModel by viewModels({ findParent { it is ConversationTopFragment } }) { factory }

  internal val conversationId get() = args.conversationId

  private lateinit var messagesAdapter: MessageListAdapter
  private lateinit var emptyStateLatch: ProgressTimeLatch

  /**
   * Injection happens here, before onCreate first reads vm.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    (requireActivity().application as DaggerComponentProvider).userComponent.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Asked once per fragment instance rather than per view, so recreating the view does not
    // reload the first page.
    vm.firstPageMessages(conversationId)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_conversation, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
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
    // The cast assumes the layout gives the RecyclerView a LinearLayoutManager; any other manager
    // throws ClassCastException here.
    lm = recyclerView.layoutManager as LinearLayoutManager
    recyclerView.addOnScrollListener(scrollDownListener(lm))
    recyclerView.addItemDecoration(MessagesDateDecoration(recyclerView.context, messagesAdapter))
    scrollDownFab.setOnClickListener { recyclerView.smoothScrollToPosition(0) }

    // Exactly one of the two buttons is shown: more while the field is empty, send once it holds
    // text.
    messageEditText.afterChange {
      if (it.isEmpty()) {
        moreBtn.visible()
        sendBtn.gone()
      } else {
        moreBtn.gone()
        sendBtn.visible()
      }
    }
    // The send action is consumed, returning true, even when the field is empty; other actions
    // fall through to the default handling.
    messageEditText.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_SEND) {
        // Like the send button, which shows only with text, an empty field sends nothing.
        if (messageEditText.text.isNotEmpty()) sendMessage()
        return@setOnEditorActionListener true
      }
      return@setOnEditorActionListener false
    }
    moreBtn.setOnClickListener { conversationVm.showQuickActions() }
    sendBtn.setOnClickListener { sendMessage() }

    // Built here with lifecycleScope; every renderState call goes through this latch.
    emptyStateLatch = ProgressTimeLatch(scope = lifecycleScope)
  }

  override fun onResume() {
    super.onResume()
    // Runs on each resume, so returning to the screen marks the conversation read again.
    vm.markAsRead(conversationId)
  }

  /**
   * Clearing the field first also fires afterChange, which swaps the send button back to more.
   * prefs.myId!! throws if no user id is stored.
   */
  private fun sendMessage() {
    val text = messageEditText.text.toString()
    messageEditText.setText("")
    recyclerView.scrollToPosition(0)
    vm.sendMessage(conversationId, Sender(prefs.myId!!, prefs.myAvatarUrl), text)
  }

  /**
   * Observers use viewLifecycleOwner, so they are dropped with the view and added again for each
   * new view.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    observeMessages()
    observeConversation()
  }

  private fun observeMessages() {
    vm.state.observe(viewLifecycleOwner, Observer { it?.let { renderState(it) } })
  }

  private fun observeConversation() {
    conversationVm.conversation.observe(viewLifecycleOwner, Observer {
      it?.let {
        conversation = it
        // The chat box is hidden only for CLOSED and shown only for OPENED.
        when (it.status) {
          Conversation.Status.CLOSED -> chatBoxGroup.gone()
          Conversation.Status.OPENED -> chatBoxGroup.visible()
        }
      }
    })
  }

  /**
   * Idle draws nothing. The Data value is cast to List<Message> without a check. checkAllMatched
   * turns the when into an expression, so the compiler demands a branch for every UiState subtype.
   */
  private fun renderState(state: UiState) {
    when (state) {
      is UiState.Idle -> {
      }
      is UiState.Data<*> -> renderDataState(state.value as List<Message>)
      is UiState.EmptyProgress -> renderFirstPageLoadingState()
      is UiState.EmptyError -> renderFirstPageErrorState(state.error)
      is UiState.Empty -> renderEmptyState()
    }.checkAllMatched
  }

  private fun renderEmptyState() {
    // Only the loading state calls start; empty, data and error call stop. Each passes its view
    // changes as a block for the latch to run.
    emptyStateLatch.stop {
      loadingView.gone()
      contentMessagesRoot.gone()
      recyclerView.gone()
      emptyView.visible()
      emptyView.bind(R.drawable.ic_no_pages, "No messages yet", "Please send first message")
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
      messagesAdapter.items = items
    }
  }

  private fun renderFirstPageErrorState(error: Throwable) {
    emptyStateLatch.stop {
      recyclerView.gone()
      loadingView.gone()

      when {
        // This compares by equality with ApiError.Unauthorized. Stored state is cleared before
        // SignInActivity starts, then this activity finishes so back does not return here.
        error == ApiError.Unauthorized -> {
          signOutVm.clearAll()
          emptyView.gone()
          startActivity(Intent(activity, SignInActivity::class.java), null)
          requireActivity().finish()
        }
        // Network failures get their own message. Both this branch and the fallback retry through
        // retryFirstPageMessages.
        error is IOException -> {
          emptyView.visible()
          emptyView.bind(
              R.drawable.ic_no_connection,
              "No internet connection",
              "Please check your internet connection and try again",
              "Try again"
          ) {
            vm.retryFirstPageMessages(conversationId)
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
            vm.retryFirstPageMessages(conversationId)
          }
        }
      }
    }
  }

  private fun scrollDownListener(lm: LinearLayoutManager): RecyclerView.OnScrollListener {
    return object : RecyclerView.OnScrollListener() {

      /**
       * Scrolling with a negative dy hides a visible button. With a positive dy, the button hides
       * when position 0 is the first visible item, and otherwise shows if it is GONE. For example,
       * dy = 12 with the first visible position at 5 and the button GONE shows it, while dy = 12
       * at position 0 hides it. A dy of 0 changes nothing.
       */
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        when {
          dy < 0 && scrollDownFab.visibility == View.VISIBLE -> {
            scrollDownFab.hide()
          }
          dy > 0 -> when {
            lm.findFirstVisibleItemPosition() == 0 -> {
              if (scrollDownFab.visibility == View.VISIBLE) scrollDownFab.hide()
            }
            scrollDownFab.visibility == View.GONE -> {
              scrollDownFab.show()
            }
          }
        }
      }
    }
  }
}
