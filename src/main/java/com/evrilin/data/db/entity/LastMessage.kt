/*
 * Room projection of a stored message without its keys or sender; the annotations map fields to
 * the delivery_status, lc_channel and timestamp_ms columns.
 */
package com.evrilin.data.db.entity

import androidx.room.ColumnInfo

data class LastMessage(
    @ColumnInfo(typeAffinity = ColumnInfo.INTEGER) val id: Message.Id,
    @ColumnInfo(name = "delivery_status") val deliveryStatus: Message.DeliveryStatus,
    val type: Message.Type,
    val payload: Payload,
    @ColumnInfo(name = "lc_channel") val lcChannelId: Int,
    @ColumnInfo(name = "timestamp_ms") val timestampMs: Long,
)
