package com.evrilin.ui.conversation.fb

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.FB_LC_CHANNEL_ID
import com.evrilin.data.db.entity.Sender
import com.evrilin.domain.usecase.MarkConversationAsReadUC
import com.evrilin.domain.usecase.SendMessagesUC
import com.evrilin.domain.usecase.observe.ObserveMessagesUC
import com.evrilin.ui.UiState
import com.evrilin.ui.reducer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan

class FbConversationViewModel @Inject constructor(
    private val observeMessagesUC: ObserveMessagesUC,
    private val sendMessageUC: SendMessagesUC,
    private val markConversationAsReadUC: MarkConversationAsReadUC,
    appScope: CoroutineScope
) : ViewModel() {

    private val _state = MutableLiveData<UiState>()
    val state: LiveData<UiState> = _state

    init {
        // Fold every message result into the UI state; an empty list counts as an empty state
        observeMessagesUC.observe()
            .scan(UiState.Idle as UiState) { prev, op -> reducer(op, prev) { it.isEmpty() } }
            .onEach { _state.value = it }
            .launchIn(viewModelScope)

        // Collected in appScope, so mark-as-read processing continues after this ViewModel is
        // cleared, up to the last asked one.
        markConversationAsReadUC.observe()
            .launchIn(appScope)
    }

    override fun onCleared() {
        markConversationAsReadUC.close()
    }

    fun firstPageMessages(conversationId: Conversation.Id) {
        // The Facebook channel with refresh = true loads the newest page from the server.
        observeMessagesUC(ObserveMessagesUC.Params(conversationId, FB_LC_CHANNEL_ID, refresh = true))
    }

    fun retryFirstPageMessages(conversationId: Conversation.Id) {
        observeMessagesUC(ObserveMessagesUC.Params(conversationId, FB_LC_CHANNEL_ID, refresh = true))
    }

    fun sendMessage(conversationId: Conversation.Id, sender: Sender, payload: String) {
        sendMessageUC(conversationId, sender, payload, FB_LC_CHANNEL_ID)
    }

    fun markAsRead(conversationId: Conversation.Id) {
        markConversationAsReadUC(conversationId)
    }
}
