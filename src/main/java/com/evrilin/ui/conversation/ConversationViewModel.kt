/*
 * Backs the conversation screen: the conversation LiveData is fed from observeConversationUC's
 * flow on viewModelScope, while status, read, automation, assignment and unsubscribe actions go to
 * use cases whose result flows are collected on appScope. Dialog requests and status results are
 * exposed as one-shot Events. getConversation must run and the flow must emit before
 * pauseAutomation, resumeAutomation, assignToMe, unassign or unsubscribe are called, since each
 * reads the id from conversation.value with !! and throws a NullPointerException while it is
 * unset.
 */
package com.evrilin.ui.conversation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrilin.data.db.entity.Conversation
import com.evrilin.domain.usecase.AssignToMeUC
import com.evrilin.domain.usecase.ChangeConversationStatusUC
import com.evrilin.domain.usecase.MarkConversationAsReadUC
import com.evrilin.domain.usecase.PauseAutomationUC
import com.evrilin.domain.usecase.ResumeAutomationUC
import com.evrilin.domain.usecase.UnassignUC
import com.evrilin.domain.usecase.UnsubscribeUC
import com.evrilin.domain.usecase.observe.ObserveConversationUC
import com.evrilin.ui.UiState
import com.evrilin.util.Event
import com.evrilin.util.asEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ConversationViewModel @Inject constructor(
    private val observeConversationUC: ObserveConversationUC,
    private val changeConversationStatusUC: ChangeConversationStatusUC,
    private val markConversationAsReadUC: MarkConversationAsReadUC,
    private val pauseAutomationUC: PauseAutomationUC,
    private val resumeAutomationUC: ResumeAutomationUC,
    private val assignToMeUC: AssignToMeUC,
    private val unassignUC: UnassignUC,
    private val unsubscribeUC: UnsubscribeUC,
    appScope: CoroutineScope,
) : ViewModel() {

    /**
     * Set on the main thread by the viewModelScope collector in init, and empty until the observe
     * flow first emits.
     */
    private val _conversation = MutableLiveData<Conversation>()
    val conversation: LiveData<Conversation> = _conversation

    /**
     * Carries each outcome, success or failure, of the status changes requested by
     * continueConversation or closeConversation.
     */
    private val _conversationStatusResult = MutableLiveData<Event<Result<Unit>>>()
    val conversationStatusResult: LiveData<Event<Result<Unit>>> = _conversationStatusResult

    private val _state = MutableLiveData<UiState>()
    val state: LiveData<UiState> = _state

    /**
     * Dialog triggers carry no data, so only the arrival of a new Event matters to the view.
     */
    private val _showQuickActionsDialog = MutableLiveData<Event<Unit>>()
    val showQuickActionsDialog: LiveData<Event<Unit>> = _showQuickActionsDialog

    private val _showPauseAutomationIntervalsDialog = MutableLiveData<Event<Unit>>()
    val showPauseAutomationIntervalsDialog: LiveData<Event<Unit>> = _showPauseAutomationIntervalsDialog

    private val _showUnsubscribeDialog = MutableLiveData<Event<Unit>>()
    val showUnsubscribeDialog: LiveData<Event<Unit>> = _showUnsubscribeDialog

    init {
        // Tied to viewModelScope, so this collector stops when the ViewModel is cleared and needs
        // no close.
        observeConversationUC
            .observe()
            .onEach { _conversation.value = it }
            .launchIn(viewModelScope)

        // Action results are collected on appScope, which outlives this ViewModel, until onCleared
        // closes the use cases and their last actions have finished. Each status result is wrapped
        // as an Event so an observer handles it once, not again after resubscribing.
        changeConversationStatusUC
            .observe()
            .onEach { _conversationStatusResult.value = it.asEvent() }
            .launchIn(appScope)

        // These results are collected and dropped, and nothing in this class reports them.
        markConversationAsReadUC
            .observe()
            .launchIn(appScope)

        pauseAutomationUC
            .observe()
            .launchIn(appScope)

        resumeAutomationUC
            .observe()
            .launchIn(appScope)

        assignToMeUC
            .observe()
            .launchIn(appScope)

        unassignUC
            .observe()
            .launchIn(appScope)

        unsubscribeUC
            .observe()
            .launchIn(appScope)
    }

    /**
     * Closes the seven action use cases. observeConversationUC is left out because its collector
     * ends with viewModelScope.
     */
    override fun onCleared() {
        listOf(changeConversationStatusUC, markConversationAsReadUC, pauseAutomationUC, resumeAutomationUC, assignToMeUC, unassignUC, unsubscribeUC)
            .forEach { it.close() }
    }

    /**
     * Hands the id to the observe use case, and the matching conversation reaches conversation
     * through the flow collected in init.
     */
    fun getConversation(conversationId: Conversation.Id) {
        observeConversationUC(conversationId)
    }

    /**
     * Reopens the conversation by requesting OPENED. The outcome arrives on
     * conversationStatusResult, not as a return value.
     */
    fun continueConversation(conversationId: Conversation.Id) {
        changeConversationStatusUC(ChangeConversationStatusUC.Params(conversationId, Conversation.Status.OPENED))
    }

    fun closeConversation(conversationId: Conversation.Id) {
        changeConversationStatusUC(ChangeConversationStatusUC.Params(conversationId, Conversation.Status.CLOSED))
    }

    fun showQuickActions() {
        _showQuickActionsDialog.value = Unit.asEvent()
    }

    fun showPauseAutomationIntervals() {
        _showPauseAutomationIntervalsDialog.value = Unit.asEvent()
    }

    /**
     * intervalSec is passed through as seconds, for example 3600 for one hour, together with the
     * current conversation's id.
     */
    fun pauseAutomation(intervalSec: Long) {
        pauseAutomationUC(PauseAutomationUC.Params(conversation.value!!.id, intervalSec))
    }

    fun resumeAutomation() {
        resumeAutomationUC(ResumeAutomationUC.Params(conversation.value!!.id))
    }

    fun assignToMe() {
        assignToMeUC(AssignToMeUC.Params(conversation.value!!.id))
    }

    fun unassign() {
        unassignUC(UnassignUC.Params(conversation.value!!.id))
    }

    fun showUnsubscribeDialog() {
        _showUnsubscribeDialog.value = Unit.asEvent()
    }

    fun unsubscribe() {
        unsubscribeUC(UnsubscribeUC.Params(conversation.value!!.id))
    }
}
