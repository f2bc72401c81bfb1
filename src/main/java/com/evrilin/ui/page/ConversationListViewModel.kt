/*
 * Exposes conversation results as a LiveData of UiState. In init it collects the use case's
 * observe() flow in viewModelScope, folding each emitted operation into the previous state with
 * reducer, starting from Idle, and writes every resulting state to _state. The two public methods
 * only invoke the use case with fresh parameters, and their results reach observers solely through
 * that collected flow. Collection ends when viewModelScope is cancelled.
 */
package com.evrilin.ui.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.Page
import com.evrilin.domain.usecase.observe.ObserveConversationsUC
import com.evrilin.ui.UiState
import com.evrilin.ui.reducer
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan

class ConversationListViewModel @Inject constructor(
    private val observeConversationsUC: ObserveConversationsUC
) : ViewModel() {

    private val _state = MutableLiveData<UiState>()
    val state: LiveData<UiState> = _state

    init {
        // scan emits the Idle seed first, so observers get an initial state before any operation
        // arrives.
        observeConversationsUC.observe()
            .scan(UiState.Idle as UiState) { prevState, operation -> reducer(operation, prevState) { it.isEmpty() } }
            .onEach { state -> _state.value = state }
            .launchIn(viewModelScope)
    }

    /**
     * Requests the first page with no limiter and refresh set. The results arrive through the flow
     * collected in init, not as a return value.
     */
    fun firstPageConversations(pageId: Page.Id, status: Conversation.Status) {
        observeConversationsUC(
            ObserveConversationsUC.Params(
                pageId = pageId,
                status = status,
                limiter = null,
                refresh = true
            )
        )
    }

    /**
     * Sends the same parameters as firstPageConversations, so a retry restarts the first page with
     * refresh set.
     */
    fun retryFirstPageConversation(pageId: Page.Id, status: Conversation.Status) {
        observeConversationsUC(
            ObserveConversationsUC.Params(
                pageId = pageId,
                status = status,
                limiter = null,
                refresh = true
            )
        )
    }
}
