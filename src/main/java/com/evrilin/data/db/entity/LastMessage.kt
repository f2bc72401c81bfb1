package com.evrilin.data.db.entity

/**
 * Subset of Message fields; it carries no conversation, sender or sort id.
 */
data class LastMessage(
    val id: Message.Id,
    val deliveryStatus: Message.DeliveryStatus,
    val type: Message.Type,
    val payload: Payload,
    val lcChannelId: Int,
    val timestampMs: Long,
)
