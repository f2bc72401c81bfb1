/*
 * Converts server DTOs for messages, message chunks, users and conversations into the app's
 * database entities. A chunk's raw messages go through messageMapper, which picks a toEntity by
 * model variant. An Out message may expand into several Message rows, so the mapper returns a list
 * and the chunk flattens the results. A conversation is mapped field by field, and its last
 * message is reduced to a LastMessage built by small helpers over the same four model variants.
 * Missing ids and timestamps fall back to 0, and server seconds are scaled to milliseconds.
 */
package com.evrilin.data.repository.page

import com.evrilin.data.api.dto.ApiConversation
import com.evrilin.data.api.dto.ApiMessage
import com.evrilin.data.api.dto.ApiMessageChunk
import com.evrilin.data.api.dto.ApiMessageModel
import com.evrilin.data.api.dto.ApiUser
import com.evrilin.data.api.dto.TYPES_NOTES
import com.evrilin.data.db.entity.Agent
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.LastMessage
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.MessageChunk
import com.evrilin.data.db.entity.Page
import com.evrilin.data.db.entity.SimpleUser
import com.evrilin.data.db.entity.User
import com.evrilin.data.db.entity.asSender
import com.evrilin.data.db.entity.toLcChannelId
import com.evrilin.ex.checkAllMatched
import com.evrilin.util.toListMapper

/**
 * Curried so a caller fixes the conversation and channel once and gets a per-message mapper. In,
 * System and Unknown give one Message each, while Out gives one per payload, possibly none.
 */
val messageMapper: (Conversation.Id, Int) -> (ApiMessage) -> List<Message> = { conversationId, lcChannelId ->
    { apiMsg ->
        when (val m = apiMsg.model) {
            is ApiMessageModel.In -> listOf(m.toEntity(apiMsg, conversationId, lcChannelId))
            is ApiMessageModel.Out -> m.toEntity(apiMsg, conversationId, lcChannelId)

            is ApiMessageModel.System -> listOf(m.toEntity(apiMsg, conversationId, lcChannelId))
            is ApiMessageModel.Unknown -> listOf(m.toEntity(apiMsg, conversationId, lcChannelId))
        }.checkAllMatched
    }
}

/**
 * Null entries in messages are dropped before mapping. The server's limiter becomes backLimiter
 * and laterLimiter becomes frontLimiter.
 */
internal fun ApiMessageChunk.toEntityChunk(conversationId: Conversation.Id, lcChannelId: Int): MessageChunk {
    return MessageChunk(
        messages = messages.filterNotNull().flatMap { apiMsg -> messageMapper(conversationId, lcChannelId)(apiMsg) },
        backLimiter = limiter,
        frontLimiter = laterLimiter
    )
}

/**
 * The status is matched against each User.Status value. A status with no matching value makes
 * first throw NoSuchElementException rather than yield a default.
 */
internal fun ApiUser.toSimpleUser() = SimpleUser(
    name = name,
    avatarUrl = avatarUrl,
    status = this.status.let { s -> User.Status.values().first { it.value == s } }
)

/**
 * Incoming messages carry no sender and are always stored as SENT. A missing server id becomes
 * Message.Id(0), as in every mapper here.
 */
private fun ApiMessageModel.In.toEntity(
    apiMsg: ApiMessage,
    conversationId: Conversation.Id,
    lcChannelId: Int
) = Message(
    id = Message.Id(apiMsg.id ?: 0),
    conversationId = conversationId,
    sender = null,
    deliveryStatus = Message.DeliveryStatus.SENT,
    type = Message.Type.IN,
    metaType = apiMsg.type,
    payload = payload,
    timestampMs = apiMsg.timestampMs,
    sortId = apiMsg.sortId,
    lcChannelId = lcChannelId,
)

/**
 * Each payload becomes its own Message sharing the server id, told apart by blockIndex. The list
 * is reversed first, so the last payload gets blockIndex 0: payloads [a, b, c] give c=0, b=1,
 * a=2. An empty payload list yields no messages.
 */
private fun ApiMessageModel.Out.toEntity(
    apiMsg: ApiMessage,
    conversationId: Conversation.Id,
    lcChannelId: Int
): List<Message> = payloads.reversed().mapIndexed { i, payload ->
    Message(
            id = Message.Id(apiMsg.id ?: 0),
            blockIndex = i,
            conversationId = conversationId,
            clientId = clientId,
            sender = this.sender?.asSender(),
            deliveryStatus = Message.DeliveryStatus.SENT,
            type = when (apiMsg.type in TYPES_NOTES) {
                // Types listed in TYPES_NOTES are stored as NOTE, and all other outgoing types
                // stay OUT. metaType keeps the raw type either way.
                true -> Message.Type.NOTE
                else -> Message.Type.OUT
            },
            metaType = apiMsg.type,
            payload = payload,
            lcChannelId = lcChannelId,
            timestampMs = apiMsg.timestampMs,
            sortId = apiMsg.sortId
        )
}

/**
 * Built like the Unknown mapper below, differing only in type; both get UNSUPPORTED delivery
 * status.
 */
private fun ApiMessageModel.System.toEntity(
    apiMsg: ApiMessage,
    conversationId: Conversation.Id,
    lcChannelId: Int
) = Message(
    id = Message.Id(apiMsg.id ?: 0),
    conversationId = conversationId,
    sender = null,
    deliveryStatus = Message.DeliveryStatus.UNSUPPORTED,
    type = Message.Type.SYSTEM,
    metaType = apiMsg.type,
    payload = payload,
    timestampMs = apiMsg.timestampMs,
    sortId = apiMsg.sortId,
    lcChannelId = lcChannelId,
)

private fun ApiMessageModel.Unknown.toEntity(
    apiMsg: ApiMessage,
    conversationId: Conversation.Id,
    lcChannelId: Int
) = Message(
    id = Message.Id(apiMsg.id ?: 0),
    conversationId = conversationId,
    sender = null,
    deliveryStatus = Message.DeliveryStatus.UNSUPPORTED,
    type = Message.Type.UNKNOWN,
    metaType = apiMsg.type,
    payload = payload,
    timestampMs = apiMsg.timestampMs,
    sortId = apiMsg.sortId,
    lcChannelId = lcChannelId,
)

/**
 * Exposed as function values so they can be passed as mappers; the list version applies the single
 * mapper through toListMapper.
 */
val apiConversationToConversation: (ApiConversation) -> Conversation = ApiConversation::toConversation
val apiConversationsToConversations: (List<ApiConversation>) -> List<Conversation> =
    apiConversationToConversation.toListMapper()

private fun ApiConversation.toConversation(): Conversation {
    val id = Conversation.Id(Page.Id(pageId), User.Id(userId))
    // Matched on title, so an unknown threadStatus makes first throw and fails the whole
    // conversation mapping.
    val status = Conversation.Status.values().first { it.title == threadStatus }
    // Null seconds become 0 before scaling, so automationPausedUntilSec of 90 gives 90000 ms. A
    // missing assignment gives a null agent id and the name "Unassigned", and a missing read id
    // gives Message.Id.ZERO.
    return Conversation(
        id = id,
        user = user.toSimpleUser(),
        lastMessage = lastMessage?.let { toLastConversationMessage(it, this) },
        status = status,
        read = threadRead,
        lastReadByUserMessageId = lastUserReadMessageId?.let(Message::Id) ?: Message.Id.ZERO,
        assignedAgentId = assignment?.let { Agent.Id(it.id) },
        assignedAgentName = assignment?.name ?: "Unassigned",
        automationPausedUntilMs = (user.automationPausedUntilSec ?: 0) * 1000,
        lcChannels = channels,
        timestampMs = (timestampSec ?: 0) * 1000,
        sortId = sortId ?: 0,
    )
}

/**
 * Unlike the chunk mapping, an Out message maps to type OUT even for note types, and its payload
 * is the last of its payloads. The channel comes from the conversation's own lcChannelId.
 */
fun toLastConversationMessage(
    apiMessage: ApiMessage,
    apiConversation: ApiConversation
): LastMessage? {
    val m = apiMessage.model
    // Out messages without payloads have nothing to show
    if (m is ApiMessageModel.Out && m.payloads.isEmpty()) return null
    // A null lastUserReadMessageId is passed as 0, which the Out branch of toDeliveryStatus treats
    // as nothing read.
    return LastMessage(
        id = Message.Id(apiMessage.id ?: 0),
        deliveryStatus = m.toDeliveryStatus(
            apiConversation = apiConversation,
            lastUserReadMessageId = apiConversation.lastUserReadMessageId ?: 0,
            lastMessageTimestampMs = apiMessage.timestampMs,
        ),
        type = m.toMessageType(),
        payload = m.toPayload(),
        timestampMs = apiMessage.timestampMs,
        lcChannelId = apiConversation.lcChannelId.toLcChannelId()
    )
}

/**
 * The early return in toLastConversationMessage is what keeps payloads.last() from throwing
 * NoSuchElementException on an empty list.
 */
private fun ApiMessageModel.toPayload() = when (this) {
    is ApiMessageModel.Out -> payloads.last()
    is ApiMessageModel.In -> payload
    is ApiMessageModel.System -> payload
    is ApiMessageModel.Unknown -> payload
}.checkAllMatched

private fun ApiMessageModel.toMessageType() = when (this) {
    is ApiMessageModel.Out -> Message.Type.OUT
    is ApiMessageModel.In -> Message.Type.IN
    is ApiMessageModel.System -> Message.Type.SYSTEM
    is ApiMessageModel.Unknown -> Message.Type.UNKNOWN
}.checkAllMatched

/**
 * Only the In and Out branches read the arguments; System and Unknown ignore them.
 */
private fun ApiMessageModel.toDeliveryStatus(
    apiConversation: ApiConversation,
    lastUserReadMessageId: Long,
    lastMessageTimestampMs: Long,
) = when (this) {
    is ApiMessageModel.In -> when {
        // An incoming last message counts as READ whenever the whole thread is marked read,
        // without looking at message ids.
        apiConversation.threadRead -> Message.DeliveryStatus.READ
        else -> Message.DeliveryStatus.SENT
    }

    is ApiMessageModel.Out -> when {
        // 0 means the user has read nothing, and a missing read event also defaults to 0, so the
        // `> 0` check keeps it from counting as read. A message sent at or before the read event
        // gives READ; one sent after it gives SENT.
        lastUserReadMessageId > 0 && lastUserReadMessageId >= lastMessageTimestampMs -> {
            Message.DeliveryStatus.READ
        }

        else -> Message.DeliveryStatus.SENT
    }

    is ApiMessageModel.System -> Message.DeliveryStatus.UNSUPPORTED
    is ApiMessageModel.Unknown -> Message.DeliveryStatus.UNSUPPORTED
}.checkAllMatched
