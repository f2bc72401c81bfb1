/*
 * Wraps the database for a page's conversations and messages, and every suspend method moves its
 * work onto the injected database dispatcher with withContext. The observe methods return DAO
 * flows, and the single page and single conversation flows drop equal re-emissions. Writes that
 * touch several tables run inside db.transaction, whose block has the database as receiver, hence
 * the bare DAO names. Those writes keep the page's open-thread count and the read flags of
 * messages and conversations in step with what is saved. updateReadStatuses and
 * updateReadStatusesForIncomingMessages do no dispatcher switch and are called from inside those
 * transactions.
 */
package com.evrilin.data.repository.page

import com.evrilin.data.db.AppDatabase
import com.evrilin.data.db.entity.Agent
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.Conversation.Status.CLOSED
import com.evrilin.data.db.entity.Conversation.Status.OPENED
import com.evrilin.data.db.entity.FB_LC_CHANNEL_ID
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.Message.DeliveryStatus.SENDING
import com.evrilin.data.db.entity.Message.DeliveryStatus.SENT
import com.evrilin.data.db.entity.Message.Type.OUT
import com.evrilin.data.db.entity.OutPayload
import com.evrilin.data.db.entity.Page
import com.evrilin.data.db.entity.SMS_LC_CHANNEL_ID
import com.evrilin.data.db.entity.Sender
import com.evrilin.data.db.entity.SystemPayload.UserSubscribed
import com.evrilin.data.db.entity.SystemPayload.UserUnsubscribed
import com.evrilin.data.db.entity.User
import com.evrilin.data.db.entity.User.Status.ACTIVE
import com.evrilin.data.db.entity.User.Status.UNSUBSCRIBED
import com.evrilin.data.db.entity.toSendMessageMetaType
import com.evrilin.di.DbDispatcher
import com.evrilin.ex.checkAllMatched
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The SMS channel gives an SMS payload; Facebook and any unknown id fall back to plain text.
 */
fun String.forLcChannelId(lcChannelId: Int) : OutPayload = when (lcChannelId) {
    FB_LC_CHANNEL_ID -> OutPayload.Text(this)
    SMS_LC_CHANNEL_ID -> OutPayload.Sms(this)
    else -> OutPayload.Text(this)
}

/**
 * db is internal, so code in the same module can reach the DAOs directly.
 */
class PageLocalStore @Inject constructor(
    internal val db: AppDatabase,
    @DbDispatcher private val dbDispatcher: CoroutineDispatcher,
) {
    /**
     * withContext covers only building the flow; collection still runs in the collector's context
     * unless the DAO flow switches on its own.
     */
    suspend fun observePage(pageId: Page.Id): Flow<Page?> =
        withContext(dbDispatcher) {
            db.pagesDao.observePage(pageId)
                .distinctUntilChanged()
        }

    suspend fun observeConversations(
        pageId: Page.Id,
        status: Conversation.Status,
    ): Flow<List<Conversation>> =
        withContext(dbDispatcher) {
            db.conversationsDao.observeConversations(pageId, status)
        }

    suspend fun observeConversation(conversationId: Conversation.Id): Flow<Conversation?> =
        withContext(dbDispatcher) {
            // The DAO takes the page id and the user id separately, so Conversation.Id is split
            // into its two parts.
            db.conversationsDao.observeConversation(conversationId.pageId, conversationId.userId)
                .distinctUntilChanged()
        }

    suspend fun observeMessages(
        conversationId: Conversation.Id,
        lcChannelId: Int,
    ): Flow<List<Message>> =
        withContext(dbDispatcher) {
            // There is no distinctUntilChanged here, so every DAO emission reaches collectors even
            // when the list is equal to the last one.
            db.messagesDao.observeMessages(conversationId.pageId, conversationId.userId, lcChannelId)
        }

    suspend fun changePageMuteState(pageId: Page.Id, muted: Boolean): Unit =
        withContext(dbDispatcher) {
            db.pagesDao.updateMuteState(pageId, muted)
        }

    suspend fun saveConversations(
        pageId: Page.Id,
        status: Conversation.Status,
        conversations: List<Conversation>,
    ) = withContext(dbDispatcher) {
        // The delete and the insert commit together, so the list for this status is replaced as a
        // whole.
        db.transaction {
            // The result is treated as the number of rows previously stored with this status.
            val prevSize = conversationsDao.deleteWithStatus(pageId, status)
            conversationsDao.insert(conversations)
            // After the insert, the read flags of each conversation's messages are synced from the
            // conversation fields.
            conversations.forEach { updateReadStatuses(it) }
            // Only the OPENED list sets the open-thread count, and only when its size differs. For
            // example, 3 stored and 5 received writes 5, while 5 stored and 5 received leaves the
            // count as it was.
            if (status === OPENED && conversations.size != prevSize) {
                pagesDao.updateOpenThreadCount(pageId, conversations.size)
            }
        }
    }

    suspend fun updateOpenThreadCount(pageId: Page.Id, count: Int): Unit =
        withContext(dbDispatcher) {
            db.pagesDao.updateOpenThreadCount(pageId, count)
        }

    suspend fun saveConversation(conversation: Conversation) =
        withContext(dbDispatcher) {
            db.transaction {
                val pageId = conversation.id.pageId
                val userId = conversation.id.userId
                val prevConversation = conversationsDao.findById(pageId, userId)
                // Older data never overwrites newer. A row arriving with timestampMs 1000 after
                // one with 2000 is dropped, while a second row at 2000 is applied.
                if (prevConversation == null || conversation.timestampMs >= prevConversation.timestampMs) {
                    conversationsDao.insert(conversation)
                    updateReadStatuses(conversation)
                    // The count changes only on a status change, and a missing previous row counts
                    // as a change.
                    if (prevConversation?.status != conversation.status) {
                        val page = pagesDao.findById(pageId)
                        // OPENED adds one whether the conversation is new or reopened. CLOSED
                        // subtracts one only if a row existed, because a new closed conversation
                        // was never counted. For example, with a count of 4, an existing OPENED
                        // row now CLOSED gives 3, and an unseen conversation arriving CLOSED
                        // leaves 4.
                        val delta = when (conversation.status) {
                            OPENED -> 1
                            CLOSED -> if (prevConversation == null) 0 else -1
                        }.checkAllMatched
                        // A page row that is not found counts as 0, and the sum is written as is,
                        // with no lower bound.
                        pagesDao.updateOpenThreadCount(pageId, (page?.openThreadCount ?: 0) + delta)
                    }
                }
            }
        }

    suspend fun saveSentMessage(
        conversationId: Conversation.Id,
        sender: Sender,
        payload: String,
        lcChannelId: Int,
    ): Message = withContext(dbDispatcher) {
        db.transaction {
            val pageId = conversationId.pageId
            val userId = conversationId.userId
            // sortId continues after the highest stored one; with no messages it is -1 + 1 = 0.
            val lastSortId = db.messagesDao.maxSortId(pageId, userId) ?: -1
            // The new id is one below the smallest stored id, capped at -1 or below. A minimum of
            // 57 becomes 0 and then -1, a minimum of -3 gives -4, and no messages gives -1. Each
            // local send therefore gets a new, lower negative id.
            val nextId = messagesDao.minId(pageId, userId)?.coerceAtMost(0)?.dec() ?: -1
            // The message starts as SENDING and OUT, and both payload and metaType follow
            // lcChannelId. Its random clientId is what updateSentMessageDeliveryStatus later uses
            // to find this row.
            val msg = Message(
                id = Message.Id(nextId),
                blockIndex = 0,
                clientId = UUID.randomUUID().toString(),
                conversationId = conversationId,
                sender = sender,
                deliveryStatus = SENDING,
                type = OUT,
                metaType = lcChannelId.toSendMessageMetaType(),
                payload = payload.forLcChannelId(lcChannelId),
                lcChannelId = lcChannelId,
                timestampMs = System.currentTimeMillis(),
                sortId = lastSortId + 1,
            )
            messagesDao.insertWithoutId(msg)
            // The same object is returned, so the caller gets the id, clientId and sortId assigned
            // here.
            msg
        }
    }

    suspend fun saveMessages(
        conversationId: Conversation.Id,
        messages: List<Message>,
        updateUserStatus: Boolean = false,
    ) = withContext(dbDispatcher) {
        db.transaction {
            val pageId = conversationId.pageId
            val userId = conversationId.userId
            val prevConversation = conversationsDao.findById(pageId, userId)
            // Without a stored conversation row, nothing is written and the batch is discarded.
            if (prevConversation != null) {
                // The delete runs before the insert so the new batch is not removed with the old
                // rows. A page from the server replaces the stored one; a single message from the
                // socket, which also updates the user status, is added to it.
                if (!updateUserStatus) messagesDao.deleteWithoutId(pageId, userId)
                messagesDao.insert(messages)
                // Read flags are reapplied from the stored conversation, so the inserted messages
                // take the same read state as the older ones.
                updateReadStatuses(prevConversation)
                if (updateUserStatus) {
                    // Only the first subscribe or unsubscribe system message in the batch sets the
                    // user status. Later ones in the same list are ignored, and with none the
                    // status is unchanged.
                    messages
                        .firstOrNull { it.payload is UserSubscribed || it.payload is UserUnsubscribed }
                        ?.let {
                            conversationsDao.updateUserStatus(
                                conversationId.pageId,
                                conversationId.userId,
                                if (it.payload is UserSubscribed) ACTIVE else UNSUBSCRIBED
                            )
                        }
                }
            }
        }
    }

    internal fun updateReadStatuses(conversation: Conversation) {
        val pageId = conversation.id.pageId
        val userId = conversation.id.userId
        updateReadStatusesForIncomingMessages(pageId, userId, conversation.read)
        // toLong() throws NumberFormatException if the id's string form is not numeric, and that
        // exception propagates out of the enclosing transaction block.
        val lastMessageEventId = conversation.lastReadByUserMessageId.asStringId().toLong()
        db.messagesDao.setReadStatusForOutgoing(pageId, userId, lastMessageEventId)
        // An unread conversation leaves the last incoming message's flag as it was rather than
        // clearing it.
        if (conversation.read)
            db.conversationsDao.setLastInMessageRead(pageId, userId)
        db.conversationsDao.setLastOutMessageReadStatus(pageId, userId, lastMessageEventId)
    }

    /**
     * There is no db.transaction here, so the message update and the conversation update are two
     * separate writes.
     */
    suspend fun updateUserReadStatuses(pageId: Page.Id, userId: User.Id, eventId: Long): Unit =
        withContext(dbDispatcher) {
            db.messagesDao.setReadStatusForOutgoing(pageId, userId, eventId)
            db.conversationsDao.setLastOutMessageReadStatus(pageId, userId, eventId)
        }

    internal fun updateReadStatusesForIncomingMessages(
        pageId: Page.Id,
        userId: User.Id,
        read: Boolean
    ) {
        // A false value does nothing, so nothing is ever marked unread here.
        if (read) db.messagesDao.setReadStatusForIncoming(pageId, userId)
    }

    suspend fun clear(pageId: Page.Id): Unit = withContext(dbDispatcher) {
        // Only the conversations DAO is called, so the page's open-thread count is not reset here.
        db.conversationsDao.deleteWithPageId(pageId)
    }

    suspend fun markConversationAsRead(conversationId: Conversation.Id) {
        withContext(dbDispatcher) {
            db.transaction {
                val pageId = conversationId.pageId
                val userId = conversationId.userId
                // These are the same incoming-read steps as a read conversation in
                // updateReadStatuses, but outgoing messages are not touched.
                conversationsDao.markAsRead(pageId, userId)
                updateReadStatusesForIncomingMessages(pageId, userId, true)
                conversationsDao.setLastInMessageRead(pageId, userId)
            }
        }
    }

    suspend fun updateSentMessageDeliveryStatus(
        conversationId: Conversation.Id,
        message: Message,
        deliveryStatus: Message.DeliveryStatus
    ) = withContext(dbDispatcher) {
        db.transaction {
            // clientId must be non-null; a message without one throws before any write.
            messagesDao.updateDeliveryStatusForSent(message.clientId!!, deliveryStatus)
            // Only SENT copies the message into the conversation's last-message fields; any other
            // status updates the message row alone.
            if (deliveryStatus === SENT) {
                conversationsDao.updateLastMessage(
                    conversationId.pageId,
                    conversationId.userId,
                    deliveryStatus,
                    message.payload,
                    message.timestampMs
                )
            }
        }
    }

    suspend fun getConversation(conversationId: Conversation.Id) =
        withContext(dbDispatcher) {
            // Returns null when no conversation with this page and user id is stored.
            db.conversationsDao.findById(conversationId.pageId, conversationId.userId)
        }

    suspend fun setPauseAutomationInterval(
        conversationId: Conversation.Id,
        automationPausedUntilMs: Long
    ): Unit = withContext(dbDispatcher) {
        // The value is stored as given, with no check against the current time.
        db.conversationsDao.updateAutomationPausedInterval(
            conversationId.pageId,
            conversationId.userId,
            automationPausedUntilMs
        )
    }

    suspend fun updateAssignment(
        conversationId: Conversation.Id,
        assignedAgentId: Agent.Id?,
        assignedAgentName: String
    ): Unit = withContext(dbDispatcher) {
        // The agent id may be null while a name is still passed, and both are written as given.
        db.conversationsDao.updateAssignment(
            conversationId.pageId,
            conversationId.userId,
            assignedAgentId,
            assignedAgentName
        )
    }

    suspend fun updateUserStatus(conversationId: Conversation.Id, status: User.Status): Unit =
        withContext(dbDispatcher) {
            // The status is set directly, unlike saveMessages, which derives it from system
            // messages.
            db.conversationsDao.updateUserStatus(conversationId.pageId, conversationId.userId, status)
        }
}
