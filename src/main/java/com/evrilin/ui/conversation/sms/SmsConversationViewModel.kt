/*
 * Exposes a conversation's SMS messages as UiState LiveData and passes send and mark-as-read
 * requests on to use cases. The init block subscribes to the message use case's flow. It folds
 * each TwoSourcesResult into the previous UiState through reducer, starting from Idle, and posts
 * every step to state. The page methods only invoke that same use case with Params, and nothing
 * they return is used. Mark-as-read requests go to a second use case, whose observation runs in
 * appScope and which is closed in onCleared.
 */
package com.evrilin.ui.conversation.sms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.SMS_LC_CHANNEL_ID
import com.evrilin.data.db.entity.Sender
import com.evrilin.domain.usecase.MarkConversationAsReadUC
import com.evrilin.domain.usecase.SendMessagesUC
import com.evrilin.domain.usecase.observe.ObserveMessagesUC
import com.evrilin.domain.usecase.observe.TwoSourcesResult
import com.evrilin.ui.UiState
import com.evrilin.ui.reducer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan

class SmsConversationViewModel @Inject constructor(
    private val observeMessagesUC: ObserveMessagesUC,
    private val sendMessageUC: SendMessagesUC,
    private val markConversationAsReadUC: MarkConversationAsReadUC,
    appScope: CoroutineScope
) : ViewModel() {

    private val _state = MutableLiveData<UiState>()
    val state: LiveData<UiState> get() = _state

    init {

        // scan emits its Idle seed first, so state holds Idle before any result arrives. isEmpty
        // tells reducer when a message list counts as empty.
        observeMessagesUC.observe()
            .scan<TwoSourcesResult<List<Message>>, UiState>(UiState.Idle) { prev, op ->
                reducer(op, prev, isEmpty = { it.isEmpty() })
            }
            .onEach {
                // Setting value directly, rather than posting it, works because viewModelScope
                // collects on the main dispatcher.
                _state.value = it
            }
            .launchIn(viewModelScope)

        // Runs in appScope, not viewModelScope, so it is not cancelled when this ViewModel is
        // cleared; it ends after the last asked mark.
        markConversationAsReadUC.observe()
            .launchIn(appScope)
    }

    override fun onCleared() {
        // Cancelling viewModelScope does not reach the appScope collection started in init, so
        // this close call is what lets that collection finish.
        markConversationAsReadUC.close()
    }

    fun firstPageMessages(conversationId: Conversation.Id) {
        // refresh = true and the fixed SMS_LC_CHANNEL_ID make this a first-page request on the SMS
        // channel.
        observeMessagesUC(
            ObserveMessagesUC.Params(conversationId, SMS_LC_CHANNEL_ID, refresh = true)
        )
    }

    /**
     * Sends the same first-page request as firstPageMessages.
     */
    fun retryFirstPageMessages(conversationId: Conversation.Id) {
        observeMessagesUC(
            ObserveMessagesUC.Params(conversationId, SMS_LC_CHANNEL_ID, refresh = true)
        )
    }

    fun sendMessage(conversationId: Conversation.Id, sender: Sender, payload: String) {
        // The channel is always SMS_LC_CHANNEL_ID, whatever the sender.
        sendMessageUC(conversationId, sender, payload, SMS_LC_CHANNEL_ID)
    }

    fun markAsRead(conversationId: Conversation.Id) {
        // The request is handled by the appScope collection started in init.
        markConversationAsReadUC(conversationId)
    }
}
