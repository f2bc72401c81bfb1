/*
 * Shows a bottom sheet of quick actions on one conversation and hands each tapped action to the
 * ConversationViewModel it shares with the enclosing ConversationTopFragment. onAttach injects the
 * factory and prefs before the view model can be created. onViewCreated looks up the buttons and
 * gives them one shared listener, which calls the matching view-model method and then closes the
 * sheet. After the activity is created, the sheet observes the conversation and shows or hides
 * each button to match its automation, assignment and subscription state.
 */
package com.evrilin.ui.conversation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evrilin.R
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.User
import com.evrilin.data.prefs.AppPrefs
import com.evrilin.di.DaggerComponentProvider
import com.evrilin.ex.findParent
import com.evrilin.ex.gone
import com.evrilin.ex.visible
import com.evrilin.widget.PauseAutomationTextView
import javax.inject.Inject

class ConversationQuickActionsDialogFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    @Inject
    lateinit var prefs: AppPrefs
    /**
     * Owned by the ConversationTopFragment ancestor, so this sheet and that fragment get the same
     * view-model instance; the factory is only read on first access, which has to come after
     * injection in onAttach.
     */
    private val vm: ConversationViewModel by viewModels(
        ownerProducer = { findParent { it is ConversationTopFragment } },
        factoryProducer = { factory }
    )

    private lateinit var pauseAutomationBtn: PauseAutomationTextView
    private lateinit var resumeAutomationBtn: TextView
    private lateinit var assignBtn: TextView
    private lateinit var unassignBtn: TextView
    private lateinit var unsubscribeBtn: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as DaggerComponentProvider).userComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_conversation_quick_actions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pauseAutomationBtn = view.findViewById(R.id.tv_pause_automation)
        resumeAutomationBtn = view.findViewById(R.id.tv_resume_automation)
        assignBtn = view.findViewById(R.id.tv_assign)
        unassignBtn = view.findViewById(R.id.tv_unassign)
        unsubscribeBtn = view.findViewById(R.id.tv_unsubscribe)

        setupClickListener().also {
            pauseAutomationBtn.setOnClickListener(it)
            resumeAutomationBtn.setOnClickListener(it)
            assignBtn.setOnClickListener(it)
            unassignBtn.setOnClickListener(it)
            unsubscribeBtn.setOnClickListener(it)
        }
    }

    /**
     * One listener serves all five buttons and picks the action by the clicked view's id.
     */
    private fun setupClickListener(): View.OnClickListener =
        View.OnClickListener {
            when (it.id) {
                R.id.tv_assign -> vm.assignToMe()
                R.id.tv_pause_automation -> vm.showPauseAutomationIntervals()
                R.id.tv_resume_automation -> vm.resumeAutomation()
                R.id.tv_unassign -> vm.unassign()
                R.id.tv_unsubscribe -> vm.showUnsubscribeDialog()
            }

            // Runs after every branch, so each tap both starts its action and closes the sheet.
            dismiss()
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeConversation()
    }

    /**
     * Bound to viewLifecycleOwner, so updates stop once the sheet's view is destroyed; a null
     * conversation leaves every button as the layout inflated it.
     */
    private fun observeConversation() {
        vm.conversation.observe(viewLifecycleOwner, Observer { conversation ->
            conversation?.run {
                bindAutomationActions(this)
                bindAssignActions(this)
                bindUnsubscribeAction(this)
            }
        })
    }

    private fun bindAutomationActions(conv: Conversation) {
        // 0 means automation is not paused: only pause is offered. Any other value shows resume as
        // well, and the pause button receives the timestamp so it can show the pause end; 0 is
        // passed to clear it.
        if (conv.automationPausedUntilMs == 0L) {
            pauseAutomationBtn.visible()
            resumeAutomationBtn.gone()
            pauseAutomationBtn.setPausedUntil(0)
        } else {
            pauseAutomationBtn.visible()
            resumeAutomationBtn.visible()
            pauseAutomationBtn.setPausedUntil(conv.automationPausedUntilMs)
        }
    }

    private fun bindAssignActions(conv: Conversation) {
        // Three cases: unassigned shows only assign; assigned to the id in prefs.myId (compared as
        // a string id) shows only unassign; assigned to someone else shows both, so the user can
        // take over or clear it.
        if (conv.assignedAgentId == null) {
            assignBtn.visible()
            unassignBtn.gone()
        } else if (conv.assignedAgentId.asStringId() == prefs.myId) {
            assignBtn.gone()
            unassignBtn.visible()
        } else {
            assignBtn.visible()
            unassignBtn.visible()
        }
    }

    private fun bindUnsubscribeAction(conv: Conversation) {
        // Hidden only for users whose status is already UNSUBSCRIBED.
        if (conv.user.status != User.Status.UNSUBSCRIBED) {
            unsubscribeBtn.visible()
        } else {
            unsubscribeBtn.gone()
        }
    }
}
