package com.evrilin.data.db.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

data class Conversation(
    val id: Id,
    val user: SimpleUser,
    val lastMessage: LastMessage? = null,
    val status: Status,
    val read: Boolean = false,
    val lastReadByUserMessageId: Message.Id = Message.Id.ZERO,
    val assignedAgentId: Agent.Id? = null,
    val assignedAgentName: String,
    val automationPausedUntilMs: Long = 0,
    val lcChannels: List<LcChannel>,
    val timestampMs: Long = 0,
    val sortId: Long = 0
) {
    /**
     * Parcelable so the id can travel in Android bundles and intents.
     */
    @Parcelize
    data class Id(val pageId: Page.Id, val userId: User.Id) : EntityId, Parcelable {
        /**
         * The key combines both ids with a colon, so a conversation is identified by page and user
         * together.
         */
        override fun asStringId(): String = "$pageId:$userId"
    }

    enum class Status(val value: Int, val title: String) {
        OPENED(0, "opened"),
        CLOSED(1, "closed")
    }
}
