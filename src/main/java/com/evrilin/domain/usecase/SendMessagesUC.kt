/*
 * Starts a message send for a conversation on a caller-chosen channel id without waiting. The call
 * returns at once while the repository work runs in the application scope.
 */
package com.evrilin.domain.usecase

import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.Sender
import com.evrilin.data.repository.page.PageRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendMessagesUC @Inject constructor(
    private val pageRepository: PageRepository,
    private val appScope: CoroutineScope
) {
    operator fun invoke(
        conversationId: Conversation.Id,
        sender: Sender,
        payload: String,
        lcChannelId: Int
    ) {
        // Launched in appScope on the IO dispatcher, so the send outlives the caller and nothing
        // reports its outcome back.
        appScope.launch(Dispatchers.IO) {
            pageRepository.sendMessage(conversationId, sender, payload, lcChannelId)
        }
    }
}
