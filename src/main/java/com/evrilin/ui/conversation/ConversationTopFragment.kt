/*
 * Hosts one conversation screen. On creation it asks the view model to load the conversation named
 * by the navigation arguments. Each emitted Conversation then fills the toolbar and the
 * done/continue controls, and decides which inner fragment (Facebook, SMS or tabbed) sits in the
 * fragment container, swapping them by tag through the child fragment manager. While started, the
 * screen stores its user as the last active conversation in AppPrefs and dismisses matching push
 * notifications. Other view model events show a failure snackbar or one of three dialogs, and
 * injection in onAttach must happen before vm is first touched, since its factory comes from
 * there.
 */
package com.evrilin.ui.conversation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.evrilin.R
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.LcChannel
import com.evrilin.data.prefs.AppPrefs
import com.evrilin.di.DaggerComponentProvider
import com.evrilin.ex.checkAllMatched
import com.evrilin.ex.gone
import com.evrilin.ex.hideIme
import com.evrilin.ex.loadAvatar
import com.evrilin.ex.visible
import com.evrilin.push.PushMessageDismisser
import com.evrilin.ui.conversation.fb.FbConversationFragment
import com.evrilin.ui.conversation.fb.FbConversationFragmentArgs
import com.evrilin.ui.conversation.sms.SmsConversationFragment
import com.evrilin.ui.conversation.sms.SmsConversationFragmentArgs
import com.evrilin.util.EventObserver
import javax.inject.Inject

class ConversationTopFragment : Fragment() {

    @Inject
    lateinit var prefs: AppPrefs

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var pushMessageDismisser: PushMessageDismisser

    /**
     * The viewModels delegate is lazy, so factory is only read on first access, which comes after
     * onAttach has injected it.
     */
    private val vm: ConversationViewModel by viewModels { factory }

    private val args: ConversationTopFragmentArgs by navArgs()
    /**
     * Read from the navigation arguments on each access and used as the key for every view model
     * call and inner fragment.
     */
    private val conversationId: Conversation.Id
        get() = args.conversationId

    private lateinit var toolbar: Toolbar
    private lateinit var userNameTv: TextView
    private lateinit var statusTv: TextView
    private lateinit var pausedStatusIv: ImageView
    private lateinit var userAvatarIv: ImageView
    private lateinit var doneBtn: View
    private lateinit var continueBtn: View
    private lateinit var continueBtnGroup: Group

    /**
     * Injection uses the user component held by the application, so the application must implement
     * DaggerComponentProvider or this cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as DaggerComponentProvider)
            .userComponent
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading is requested once per fragment instance rather than once per view, so a
        // recreated view only re-observes vm.conversation.
        vm.getConversation(conversationId)
    }

    override fun onStart() {
        super.onStart()
        // Passes the page and user ids as string ids so notifications tied to this conversation
        // can be dismissed while it is on screen.
        pushMessageDismisser.dismiss(
            conversationId.pageId.asStringId(),
            conversationId.userId.asStringId()
        )
        // Only the user id is stored, and onStop resets it to null, so the value is set only
        // between start and stop.
        prefs.lastActiveConversationId = conversationId.userId.asStringId()
    }

    override fun onStop() {
        super.onStop()
        prefs.lastActiveConversationId = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_top_conversation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        doneBtn = view.findViewById(R.id.btn_done)
        continueBtn = view.findViewById(R.id.btn_continue)
        continueBtnGroup = view.findViewById(R.id.continue_btn_group)
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar
        }?.setDisplayShowTitleEnabled(false)

        toolbar.setNavigationOnClickListener {
            hideIme()
            findNavController().navigateUp()
        }

        // These views live inside the toolbar layout, so they are looked up from the toolbar
        // rather than the root view.
        userAvatarIv = toolbar.findViewById(R.id.iv_subscriber_ava)
        userNameTv = toolbar.findViewById(R.id.tv_subscriber_name)
        statusTv = toolbar.findViewById(R.id.tv_status)
        pausedStatusIv = toolbar.findViewById(R.id.iv_paused_status)

        // Closes the conversation and leaves at once without waiting for conversationStatusResult,
        // whose observer is bound to this fragment's view lifecycle.
        doneBtn.setOnClickListener {
            vm.closeConversation(conversationId)
            hideIme()
            findNavController().navigateUp()
        }
        // The screen stays open here; the done and continue controls switch only when a
        // conversation with a different status is emitted.
        continueBtn.setOnClickListener { vm.continueConversation(conversationId) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are registered after onViewCreated has assigned every lateinit view they write
        // to, and they are bound to viewLifecycleOwner so they stop with the view.
        observeConversation()
        observeConversationStatus()
        observeShowQuickActionsDialog()
        observeShowPauseIntervalsDialog()
        observeShowUnsubscribeDialog()
    }

    private fun observeConversation() {
        vm.conversation.observe(
            viewLifecycleOwner,
            Observer { conversation ->
                conversation ?: return@Observer
                // The inner fragment is chosen before the header is filled; a null conversation
                // skips both.
                openInnerFragmentIfNecessary(conversation)

                userNameTv.text = conversation.user.name
                // With no assigned agent id the status line shows assignedAgentName as it is; with
                // an id it is prefixed with "Assigned to".
                statusTv.text = when (conversation.assignedAgentId) {
                    null -> conversation.assignedAgentName
                    else -> "Assigned to ${conversation.assignedAgentName}"
                }
                // Any positive timestamp shows the paused icon; the value is not compared with the
                // current time here.
                if (conversation.automationPausedUntilMs > 0L) {
                    pausedStatusIv.visible()
                } else {
                    pausedStatusIv.gone()
                }
                userAvatarIv.loadAvatar(conversation.user.avatarUrl, R.drawable.ic_avatar_small_round)

                // OPENED shows the done button, and CLOSED hides it and shows the group that holds
                // the continue button.
                when (conversation.status) {
                    Conversation.Status.OPENED -> {
                        doneBtn.visible()
                        continueBtnGroup.gone()
                    }
                    Conversation.Status.CLOSED -> {
                        doneBtn.gone()
                        continueBtnGroup.visible()
                    }
                }.checkAllMatched
            }
        )
    }

    /**
     * Picks the inner screen from the enabled channels: exactly one enabled channel chooses by its
     * type, more than one opens the tabbed screen, and none falls back to the Facebook screen.
     * Example: channels [Fb disabled, Sms enabled] give count 1 and mask 0b10 (2); the mask is
     * passed to findBitSetIndex, and the channel at the returned index decides which fragment
     * opens.
     */
    private fun openInnerFragmentIfNecessary(conversation: Conversation) {
        // Counts enabled channels and collects their indices as a bitmask
        val (count, activeIndices) = conversation.lcChannels.foldIndexed(
            initial = 0 to 0
        ) { index, acc, channel ->
            (acc.first + if (channel.enabled) 1 else 0) to (acc.second or ((if (channel.enabled) 1 else 0) shl index))
        }
        if (count == 1) {
            // Channel types other than Fb and Sms leave the current inner fragment as it is.
            when (conversation.lcChannels[activeIndices.findBitSetIndex()]) {
                is LcChannel.Fb -> openFbConversationFragment()
                is LcChannel.Sms -> openSmsConversationFragment()
                else -> Unit
            }
        } else if (count > 1) {
            openTabbedConversationFragment(conversation)
        } else {
            openFbConversationFragment()
        }
    }

    /**
     * The fragment is built eagerly but committed only when no FB_TAG fragment exists, so repeated
     * emissions for the same single channel keep the current instance. The transaction removes any
     * tabbed and SMS fragments and then puts the new one under FB_TAG. commitNow applies this
     * synchronously, so the next emission's tag lookups already see the result.
     */
    private fun openFbConversationFragment() {
        val fragment = FbConversationFragment(FbConversationFragmentArgs(conversationId))
        val fragmentManager = childFragmentManager
        val existingTabbedFragment = fragmentManager.findFragmentByTag(TABBED_TAG)
        val existingSmsFragment = fragmentManager.findFragmentByTag(SMS_TAG)
        val existingFbFragment = fragmentManager.findFragmentByTag(FB_TAG)
        if (existingFbFragment == null) {
            fragmentManager.beginTransaction().apply {
                if (existingTabbedFragment != null) {
                    remove(existingTabbedFragment)
                }
                if (existingSmsFragment != null) {
                    remove(existingSmsFragment)
                }
                replace(
                    R.id.fragment_container,
                    fragment,
                    FB_TAG
                )
            }.commitNow()
        }
    }

    /**
     * Same steps as openFbConversationFragment, keyed on SMS_TAG, removing any tabbed and Fb
     * fragments instead.
     */
    private fun openSmsConversationFragment() {
        val fragment = SmsConversationFragment(SmsConversationFragmentArgs(conversationId))
        val fragmentManager = childFragmentManager
        val existingTabbedFragment = fragmentManager.findFragmentByTag(TABBED_TAG)
        val existingSmsFragment = fragmentManager.findFragmentByTag(SMS_TAG)
        val existingFbFragment = fragmentManager.findFragmentByTag(FB_TAG)
        if (existingSmsFragment == null) {
            fragmentManager.beginTransaction().apply {
                if (existingTabbedFragment != null) {
                    remove(existingTabbedFragment)
                }
                if (existingFbFragment != null) {
                    remove(existingFbFragment)
                }
                replace(
                    R.id.fragment_container,
                    fragment,
                    SMS_TAG
                )
            }.commitNow()
        }
    }

    /**
     * Same steps keyed on TABBED_TAG; the tabbed screen takes conversation.id from the emitted
     * conversation rather than the navigation argument.
     */
    private fun openTabbedConversationFragment(conversation: Conversation) {
        val fragment = TabbedConversationFragment(TabbedConversationFragmentArgs(conversation.id))
        val fragmentManager = childFragmentManager
        val existingTabbedFragment = fragmentManager.findFragmentByTag(TABBED_TAG)
        val existingSmsFragment = fragmentManager.findFragmentByTag(SMS_TAG)
        val existingFbFragment = fragmentManager.findFragmentByTag(FB_TAG)
        if (existingTabbedFragment == null) {
            fragmentManager.beginTransaction().apply {
                if (existingFbFragment != null) {
                    remove(existingFbFragment)
                }
                if (existingSmsFragment != null) {
                    remove(existingSmsFragment)
                }
                replace(
                    R.id.fragment_container,
                    fragment,
                    TABBED_TAG
                )
            }.commitNow()
        }
    }

    private fun observeConversationStatus() {
        vm.conversationStatusResult.observe(
            viewLifecycleOwner,
            EventObserver {
                // Only failures are reported; a successful status change shows nothing.
                if (it.isFailure) {
                    Snackbar.make(
                        requireView(),
                        "Change conversation status operation failed. Please try again",
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        )
    }

    private fun observeShowQuickActionsDialog() {
        vm.showQuickActionsDialog.observe(
            viewLifecycleOwner,
            EventObserver {
                // Each dialog is shown on the child fragment manager under its own tag string.
                ConversationQuickActionsDialogFragment()
                    .show(childFragmentManager, "quick_actions")
            }
        )
    }

    private fun observeShowPauseIntervalsDialog() {
        vm.showPauseAutomationIntervalsDialog.observe(
            viewLifecycleOwner,
            EventObserver {
                PauseAutomationIntervalsDialog()
                    .show(childFragmentManager, "pause_automation_intervals")
            }
        )
    }

    private fun observeShowUnsubscribeDialog() {
        vm.showUnsubscribeDialog.observe(
            viewLifecycleOwner,
            EventObserver {
                ConfirmUnsubscribeDialogFragment()
                    .show(childFragmentManager, "unsubscribe")
            }
        )
    }
}

/**
 * These tags identify which inner fragment currently fills the container, and each open method
 * checks all three.
 */
private const val FB_TAG = "fb"
private const val SMS_TAG = "sms"
private const val TABBED_TAG = "tabbed"
