/*
 * Coordinates a page's remote and local stores: the observe methods return flows from the local
 * store only, so remote data reaches callers only once it has been written locally. Most write
 * methods call the remote store first, save its result locally only on success, and return the
 * remote Result, often reduced to a count or Unit. Sending a message reverses this: it saves the
 * message locally first, then sends it, then records the delivery status.
 */
package com.evrilin.data.repository.page

import com.evrilin.data.api.dto.ApiMessageToSend
import com.evrilin.data.db.entity.Agent
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.FB_LC_CHANNEL_ID
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.Page
import com.evrilin.data.db.entity.Sender
import com.evrilin.data.db.entity.User
import com.evrilin.di.logged.LoggedUserScope
import com.evrilin.ex.mapToUnit

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@LoggedUserScope
class PageRepository @Inject constructor(
    private val remoteStore: PageRemoteStore,
    private val localStore: PageLocalStore,
) {

    /**
     * Reads only local data; the refresh and write methods below reach this flow by saving to the
     * local store.
     */
    suspend fun observePage(pageId: Page.Id): Flow<Page?> {
        return localStore.observePage(pageId)
    }

    suspend fun observeConversations(pageId: Page.Id, status: Conversation.Status): Flow<List<Conversation>> {
        return localStore.observeConversations(pageId, status)
    }

    suspend fun observeConversation(conversationId: Conversation.Id): Flow<Conversation?> {
        return localStore.observeConversation(conversationId)
    }

    suspend fun observeMessages(conversationId: Conversation.Id, lcChannelId: Int): Flow<List<Message>> {
        return localStore.observeMessages(conversationId, lcChannelId)
    }

    /**
     * The remote call reports whether push is now enabled, and the local mute flag is saved as its
     * inverse, so true from the server stores false. The remote Result is returned unchanged, and
     * failure leaves local state as it was.
     */
    suspend fun togglePageMuteState(pageId: Page.Id): Result<Boolean> {
        val response = remoteStore.togglePageMobilePush(pageId.asStringId())
        if (response.isSuccess) {
            val pushEnabled = response.getOrThrow()
            localStore.changePageMuteState(pageId, !pushEnabled)
        }
        return response
    }

    /**
     * The remote pair holds the conversation list and the next limiter; only the list is saved.
     * For 20 conversations and limiter L the caller receives (20, L). On failure nothing is saved
     * and the failure is passed through.
     */
    suspend fun refreshConversations(pageId: Page.Id, status: Conversation.Status, limiter: Long?): Result<Pair<Int, Long?>> {
        val response = remoteStore.refreshConversations(pageId.asStringId(), status.title, limiter)
        if (response.isSuccess) {
            val data = response.getOrThrow()
            localStore.saveConversations(pageId, status, data.first)
        }
        return response.map { it.first.size to it.second }
    }

    /**
     * Only the messages are saved; the caller gets their count plus the back and front limiters
     * from the response.
     */
    suspend fun refreshMessages(conversationId: Conversation.Id, lcChannelId: Int, limiter: Long?): Result<Triple<Int, Long?, Long?>> {
        val response = remoteStore.refreshMessages(conversationId.pageId.asStringId(), conversationId.userId.asStringId(), lcChannelId, limiter)
        if (response.isSuccess) {
            val data = response.getOrThrow()
            localStore.saveMessages(conversationId, data.messages)
        }
        return response.map {
            Triple(it.messages.size, it.backLimiter, it.frontLimiter)
        }
    }

    suspend fun changeConversationStatus(conversationId: Conversation.Id, status: Conversation.Status): Result<Unit> {
        val response = remoteStore.changeConversationStatus(conversationId.pageId.asStringId(), conversationId.userId.asStringId(), status.title)
        if (response.isSuccess) {
            val newState = response.getOrThrow()
            localStore.saveConversation(newState)
        }
        return response.mapToUnit()
    }

    /**
     * The remote call is skipped only when the local copy exists and is already read; a
     * conversation missing locally still triggers the remote call.
     */
    suspend fun markConversationAsRead(conversationId: Conversation.Id): Result<Unit> {
        val conversation = localStore.getConversation(conversationId)
        if (conversation != null && conversation.read) return Result.success(Unit)

        val response = remoteStore.markConversationAsRead(conversationId.pageId.asStringId(), conversationId.userId.asStringId())
        if (response.isSuccess) {
            localStore.markConversationAsRead(conversationId)
        }
        return response.mapToUnit()
    }

    suspend fun sendMessage(conversationId: Conversation.Id, sender: Sender, payload: String, lcChannelId: Int = FB_LC_CHANNEL_ID) {
        // Saving first lets the message appear locally before the network call. The clientId is
        // read with !!, so saveSentMessage must return a message with one set.
        val sentMessage = localStore.saveSentMessage(conversationId, sender, payload, lcChannelId)

        val message = ApiMessageToSend(
            userId = conversationId.userId.asStringId(),
            clientId = sentMessage.clientId!!,
            text = payload,
            timestamp = sentMessage.timestampMs / 1000
        )

        // Nothing is returned; a send failure shows up only as the ERROR delivery status on the
        // stored message.
        val response = remoteStore.sendMessage(conversationId.pageId.asStringId(), message, lcChannelId)
        if (response.isSuccess) {
            localStore.updateSentMessageDeliveryStatus(conversationId, sentMessage, Message.DeliveryStatus.SENT)
        } else {
            localStore.updateSentMessageDeliveryStatus(conversationId, sentMessage, Message.DeliveryStatus.ERROR)
        }
    }

    /**
     * Clears local data only; the remote store is not called.
     */
    suspend fun clear(pageId: Page.Id) {
        localStore.clear(pageId)
    }

    suspend fun pauseAutomation(conversationId: Conversation.Id, intervalSec: Long): Result<Unit> {
        val response = remoteStore.setPauseAutomationInterval(conversationId.pageId.asStringId(), conversationId.userId.asStringId(), intervalSec)
        if (response.isSuccess) {
            // The server returns seconds, which are stored locally as milliseconds, e.g. 3600
            // becomes 3600000.
            val newAutomationPauseInterval = response.getOrThrow().automationPausedUntilSec * 1000
            localStore.setPauseAutomationInterval(conversationId, newAutomationPauseInterval)
        }
        return response.mapToUnit()
    }

    suspend fun clearAutomationPause(conversationId: Conversation.Id): Result<Unit> {
        val response = remoteStore.clearAutomationPause(conversationId.pageId.asStringId(), conversationId.userId.asStringId())
        if (response.isSuccess) {
            // Zero is stored as the paused-until value when the pause is cleared.
            localStore.setPauseAutomationInterval(conversationId, 0L)
        }
        return response.mapToUnit()
    }

    suspend fun assignToMe(conversationId: Conversation.Id, myId: String): Result<Unit> {
        val response = remoteStore.assign(conversationId.pageId.asStringId(), conversationId.userId.asStringId(), myId)
        if (response.isSuccess) {
            // Local data changes only if the response carries an assignment; a missing name is
            // stored as "Unassigned".
            response.getOrThrow().assignment?.let { assignment ->
                val id = Agent.Id(assignment.id)
                val name = assignment.name ?: "Unassigned"
                localStore.updateAssignment(conversationId, id, name)
            }
        }
        return response.mapToUnit()
    }

    suspend fun unassign(conversationId: Conversation.Id): Result<Unit> {
        val response = remoteStore.unassign(conversationId.pageId.asStringId(), conversationId.userId.asStringId())
        if (response.isSuccess) {
            val assignment = response.getOrThrow().assignment
            // The local assignment is cleared only when the server reports none; if it still
            // returns an assignment, local state is left unchanged.
            if (assignment == null) {
                localStore.updateAssignment(conversationId, null, "Unassigned")
            }
        }
        return response.mapToUnit()
    }

    suspend fun unsubscribe(conversationId: Conversation.Id): Result<Unit> {
        val response = remoteStore.unsubscribe(conversationId.pageId.asStringId(), conversationId.userId.asStringId())
        if (response.isSuccess) {
            // A successful remote unsubscribe is mirrored by marking the conversation's user as
            // UNSUBSCRIBED locally.
            localStore.updateUserStatus(conversationId, User.Status.UNSUBSCRIBED)
        }
        return response.mapToUnit()
    }
}
