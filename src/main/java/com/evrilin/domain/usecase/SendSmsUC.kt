/*
 * Performs the same fire-and-forget send as SendMessagesUC but always uses the SMS channel id.
 * Callers therefore supply only the conversation, sender and payload.
 */
package com.evrilin.domain.usecase

import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.SMS_LC_CHANNEL_ID
import com.evrilin.data.db.entity.Sender
import com.evrilin.data.repository.page.PageRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendSmsUC @Inject constructor(
    private val pageRepository: PageRepository,
    private val appScope: CoroutineScope
) {
    operator fun invoke(
        conversationId: Conversation.Id,
        sender: Sender,
        payload: String
    ) {
        appScope.launch(Dispatchers.IO) {
            // This takes the same repository sendMessage path, and any failure surfaces inside
            // appScope rather than to the caller.
            pageRepository.sendMessage(conversationId, sender, payload, SMS_LC_CHANNEL_ID)
        }
    }
}
