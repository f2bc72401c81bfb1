package com.evrilin.data.db.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import kotlinx.android.parcel.Parcelize

/**
 * The rows of one Out message share id and are told apart by blockIndex. clientId is unique per
 * block, so the server's copy of a message sent from here is not stored a second time.
 */
@Entity(
    primaryKeys = ["pageId", "userId", "id", "blockIndex"],
    indices = [Index(value = ["clientId", "blockIndex"], unique = true)]
)
data class Message(
    @ColumnInfo(typeAffinity = ColumnInfo.INTEGER) val id: Id,
    val blockIndex: Int = 0,
    val clientId: String? = null,
    @Embedded val conversationId: Conversation.Id,
    @Embedded(prefix = "sender_") val sender: Sender? = null,
    val deliveryStatus: DeliveryStatus,
    val type: Type,
    val metaType: String,
    val payload: Payload,
    @ColumnInfo(name = "lcChannel") val lcChannelId: Int,
    val timestampMs: Long,
    val sortId: Long,
) {
    @Parcelize
    data class Id(private val value: Long) : EntityId, Comparable<Id>, Parcelable {
        override fun asStringId(): String = value.toString()
        override fun compareTo(other: Id) = value.compareTo(other.value)

        companion object {
            val ZERO = Id(0)
        }
    }

    enum class Type(val value: Int) {
        IN(0),
        OUT(1),
        NOTE(2),
        SYSTEM(3),
        UNKNOWN(4)
    }

    /**
     * ERROR has value -1 but ordinal 4, so convert through value, never ordinal.
     */
    enum class DeliveryStatus(val value: Int) {
        SENDING(0),
        SENT(1),
        READ(2),
        UNSUPPORTED(3),

        ERROR(-1)
    }
}
