/*
 * Wraps the page, conversation and message REST calls as suspend functions that each switch to the
 * injected API dispatcher and turn the call into a Result through executeAsResult. Conversation
 * and message responses are mapped into database entities (Conversation, MessageChunk) inside the
 * executeAsResult lambda. Pause, assignment, send and unsubscribe calls hand back the API DTOs or
 * Unit without mapping. The class holds no mutable state of its own, so its methods do not depend
 * on being called in any order.
 */
package com.evrilin.data.repository.page

import com.evrilin.data.api.dto.ApiAssignmentInfo
import com.evrilin.data.api.dto.ApiAssignmentWrapper
import com.evrilin.data.api.dto.ApiConversationStatus
import com.evrilin.data.api.dto.ApiMessageChunk
import com.evrilin.data.api.dto.ApiMessageToSend
import com.evrilin.data.api.dto.ApiPauseAutomationInfo
import com.evrilin.data.api.dto.ApiPauseAutomationResult
import com.evrilin.data.api.dto.ApiSubscriberId
import com.evrilin.data.api.service.rest.ConversationsApi
import com.evrilin.data.api.service.rest.MessagesApi
import com.evrilin.data.api.service.rest.PagesApi
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.FB_LC_CHANNEL_ID
import com.evrilin.data.db.entity.MessageChunk
import com.evrilin.data.db.entity.Page
import com.evrilin.data.db.entity.SMS_LC_CHANNEL_ID
import com.evrilin.data.db.entity.User
import com.evrilin.data.db.entity.toLcChannelName
import com.evrilin.di.ApiDispatcher
import com.evrilin.ex.executeAsResult
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * messagesApi is internal and apiDispatcher is public, so other code can reach them directly; each
 * method here runs its request inside withContext(apiDispatcher).
 */
class PageRemoteStore @Inject constructor(
    private val pagesApi: PagesApi,
    private val conversationsApi: ConversationsApi,
    internal val messagesApi: MessagesApi,
    @ApiDispatcher val apiDispatcher: CoroutineDispatcher,
) {

    // Pages
    suspend fun togglePageMobilePush(pageId: String): Result<Boolean> =
        withContext(apiDispatcher) {
            // The Result carries only the enabled flag from the response, not the whole response
            // body.
            pagesApi.toggleMobilePush(pageId)
                .executeAsResult { it.enabled }
        }

    // Conversations
    suspend fun refreshConversations(pageId: String, status: String, limiter: Long?): Result<Pair<List<Conversation>, Long?>> =
        withContext(apiDispatcher) {
            // Returns the converted conversations paired with the limiter the server sent back, in
            // the same Long? type this method takes, so the caller can pass it into the next call.
            conversationsApi.getConversations(pageId, limiter = limiter, status = status)
                .executeAsResult { chunk ->
                    apiConversationsToConversations(chunk.conversations) to chunk.limiter
                }
        }

    suspend fun refreshConversation(pageId: String, userId: String): Result<Conversation> =
        withContext(apiDispatcher) {
            // Uses the same mapping helper as the list call, so a single refreshed conversation
            // has the same shape as one from refreshConversations.
            conversationsApi.getConversation(pageId, userId)
                .executeAsResult { apiConversationToConversation(it) }
        }

    suspend fun changeConversationStatus(pageId: String, userId: String, state: String): Result<Conversation> =
        withContext(apiDispatcher) {
            // The status string goes into the request body with the user id; the reply wraps the
            // updated conversation in a conversation field, which is what gets converted.
            val requestData = ApiConversationStatus(userId = userId, status = state)
            conversationsApi.changeConversationStatus(pageId, requestData)
                .executeAsResult { apiConversationToConversation(it.conversation) }
        }

    suspend fun markConversationAsRead(pageId: String, userId: String): Result<Boolean> =
        withContext(apiDispatcher) {
            // The Result is the server's isMarked flag rather than a refreshed conversation.
            conversationsApi.markConversationAsRead(pageId, userId)
                .executeAsResult { it.isMarked }
        }

    // Messages
    suspend fun refreshMessages(pageId: String, userId: String, lcChannelId: Int, limiter: Long?): Result<MessageChunk> =
        withContext(apiDispatcher) {
            // The page size is fixed at 100, and the int channel id is sent as its name via
            // toLcChannelName.
            messagesApi.getMessages(pageId, userId, lcChannelId.toLcChannelName(), 100, limiter)
                .executeAsResult {
                    // The chunk is stamped with a conversation id built from the same page and
                    // user ids, plus the channel id, so its messages link back to this
                    // conversation.
                    val convId = Conversation.Id(Page.Id(pageId), User.Id(userId))
                    it.toEntityChunk(convId, lcChannelId)
                }
        }

    suspend fun sendMessage(pageId: String, msg: ApiMessageToSend, lcChannelId: Int): Result<ApiMessageChunk> =
        withContext(apiDispatcher) {
            // Only the Facebook and SMS channels have a send endpoint; any other id makes no request
            // and comes back as a failed Result instead of throwing.
            when (lcChannelId) {
                FB_LC_CHANNEL_ID -> {
                    messagesApi.sendMessage(pageId, msg)
                        .executeAsResult()
                }

                SMS_LC_CHANNEL_ID -> {
                    messagesApi.sendSms(pageId, msg)
                        .executeAsResult()
                }

                else -> {
                    // For example, a channel id that matches neither FB_LC_CHANNEL_ID nor
                    // SMS_LC_CHANNEL_ID is logged as a warning and returned as a failure carrying
                    // this message.
                    val errMsg = "Unsupported channel to send the message: [$lcChannelId]"
                    Timber.w(errMsg)
                    Result.failure(Exception(errMsg))
                }
            }
        }

    suspend fun setPauseAutomationInterval(pageId: String, userId: String, intervalSec: Long): Result<ApiPauseAutomationResult> =
        withContext(apiDispatcher) {
            // The interval is sent in seconds exactly as given, with no conversion.
            val body = ApiPauseAutomationInfo(userId = userId, intervalSec = intervalSec)
            conversationsApi.setPauseAutomationInterval(pageId, body)
                .executeAsResult()
        }

    suspend fun clearAutomationPause(pageId: String, userId: String): Result<Unit> =
        withContext(apiDispatcher) {
            // The user id is wrapped in ApiSubscriberId, the same body type unsubscribe uses.
            val body = ApiSubscriberId(userId)
            conversationsApi.clearAutomationPause(pageId, body)
                .executeAsResult()
        }

    suspend fun assign(pageId: String, userId: String, assignedAgentId: String): Result<ApiAssignmentWrapper> =
        withContext(apiDispatcher) {
            // The agent id comes first and the user id second in ApiAssignmentInfo.
            val assignmentRequest = ApiAssignmentInfo(assignedAgentId, userId)
            conversationsApi.assignment(pageId, assignmentRequest)
                .executeAsResult()
        }

    suspend fun unassign(pageId: String, userId: String): Result<ApiAssignmentWrapper> =
        withContext(apiDispatcher) {
            // Unassigning uses the same assignment endpoint as assign, with a null agent id in
            // place of an agent.
            val requestInfo = ApiAssignmentInfo(null, userId)
            conversationsApi.assignment(pageId, requestInfo)
                .executeAsResult()
        }

    suspend fun unsubscribe(pageId: String, userId: String): Result<Unit> =
        withContext(apiDispatcher) {
            // The request body is only the user id wrapped in ApiSubscriberId; the Result carries
            // Unit.
            conversationsApi.unsubscribe(pageId, ApiSubscriberId(userId))
                .executeAsResult()
        }
}
