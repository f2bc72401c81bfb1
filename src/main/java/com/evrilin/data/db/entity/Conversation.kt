/*
 * Room entity for one conversation row, keyed by page and user. The embedded user and last-message
 * columns get "user_" and "msg_" prefixes, so their field names cannot clash with the
 * conversation's own columns.
 */
package com.evrilin.data.db.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import kotlinx.android.parcel.Parcelize

/**
 * The composite key names the page_id and user_id columns that come from the embedded Id.
 */
@Entity(tableName = "conversations", primaryKeys = ["page_id", "user_id"])
data class Conversation(
    @Embedded val id: Id,
    @Embedded(prefix = "user_") val user: SimpleUser,
    @Embedded(prefix = "msg_") val lastMessage: LastMessage? = null,
    val status: Status,
    val read: Boolean = false,
    @ColumnInfo(name = "last_read_by_user_message_id", typeAffinity = ColumnInfo.INTEGER) val lastReadByUserMessageId: Message.Id = Message.Id.ZERO,
    @ColumnInfo(name = "assigned_agent_id") val assignedAgentId: Agent.Id? = null,
    @ColumnInfo(name = "assigned_agent_name") val assignedAgentName: String,
    @ColumnInfo(name = "automation_paused_until_ms") val automationPausedUntilMs: Long = 0,
    @ColumnInfo(name = "lc_channels") val lcChannels: List<LcChannel>,
    @ColumnInfo(name = "timestamp_ms") val timestampMs: Long = 0,
    @ColumnInfo(name = "sort_id") val sortId: Long = 0
) {
    @Parcelize
    data class Id(
        @ColumnInfo(name = "page_id") val pageId: Page.Id,
        @ColumnInfo(name = "user_id") val userId: User.Id
    ) : EntityId, Parcelable {
        /**
         * Joins the string forms of the two ids with a colon, giving one string per composite key.
         */
        override fun asStringId(): String = "$pageId:$userId"
    }

    enum class Status(val value: Int, val title: String) {
        OPENED(0, "opened"),
        CLOSED(1, "closed")
    }
}
