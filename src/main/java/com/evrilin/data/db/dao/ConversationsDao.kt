/*
 * Room data access for Conversation rows, each picked out here by a page id and user id pair.
 * Writes target one conversation by that pair or a whole page, and several read-receipt updates
 * only take effect when stored direction or timestamp columns match. observeConversations and
 * observeConversation return Flows that Room re-emits when the Conversation table changes, so
 * writes made through the other methods reach observers without another query.
 */
package com.evrilin.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.IGNORE
import androidx.room.Query
import androidx.room.Transaction
import com.evrilin.data.db.entity.Agent
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.Page
import com.evrilin.data.db.entity.Payload
import com.evrilin.data.db.entity.User
import kotlinx.coroutines.flow.Flow

@Dao
interface ConversationsDao {

    /**
     * With Room's default ABORT strategy, inserting a conversation that already exists throws,
     * unlike the list overload, which skips duplicates.
     */
    @Insert
    fun insert(conversation: Conversation)

    @Insert(onConflict = IGNORE)
    fun insert(conversations: List<Conversation>)

    @Query("SELECT * FROM Conversation WHERE pageId = :pageId")
    fun findByPageId(pageId: Page.Id): List<Conversation>

    /**
     * Returns null when no conversation matches both the page and the user.
     */
    @Query("SELECT * FROM Conversation WHERE pageId = :pageId AND userId = :userId")
    fun findById(pageId: Page.Id, userId: User.Id): Conversation?

    @Query("DELETE FROM Conversation WHERE pageId = :pageId")
    fun deleteWithPageId(pageId: Page.Id)

    /**
     * Deletes conversations of the given status whose updatedAtMs is more than limiter
     * milliseconds older than the newest updatedAtMs on the page, and returns the number removed.
     * Example: newest 10000 and limiter 3000 delete matching rows below 7000. With the default 0,
     * everything older than the newest row goes. Rows tied with the newest always stay. The newest
     * value is taken across all statuses. For a page with no rows, MAX yields NULL, so nothing is
     * deleted.
     */
    @Query("DELETE FROM Conversation WHERE pageId = :pageId AND status = :status AND updatedAtMs < (SELECT MAX(updatedAtMs) FROM Conversation WHERE pageId = :pageId) - :limiter")
    fun deleteWithStatus(pageId: Page.Id, status: Conversation.Status, limiter: Long = 0): Int

    @Query("UPDATE Conversation SET automationPausedUntilMs = :automationPausedUntilMs WHERE pageId = :pageId AND userId = :userId")
    fun updateAutomationPausedInterval(pageId: Page.Id, userId: User.Id, automationPausedUntilMs: Long)

    @Query("UPDATE Conversation SET userStatus = :status WHERE pageId = :pageId AND userId = :userId")
    fun updateUserStatus(pageId: Page.Id, userId: User.Id, status: User.Status)

    @Query("UPDATE Conversation SET status = :status WHERE pageId = :pageId AND userId = :userId")
    fun updateStatus(pageId: Page.Id, userId: User.Id, status: Conversation.Status)

    /**
     * A null assignedAgentId stores NULL, while the name is written as given in the same
     * statement.
     */
    @Query("UPDATE Conversation SET assignedAgentId = :assignedAgentId, assignedAgentName = :assignedAgentName WHERE pageId = :pageId AND userId = :userId")
    fun updateAssignment(pageId: Page.Id, userId: User.Id, assignedAgentId: Agent.Id?, assignedAgentName: String)

    /**
     * Stores hasUnread as the negation of read, so the default true clears the flag, and passing
     * false marks the conversation unread again.
     */
    @Query("UPDATE Conversation SET hasUnread = NOT :read WHERE pageId = :pageId AND userId = :userId")
    fun markAsRead(pageId: Page.Id, userId: User.Id, read: Boolean = true)

    /**
     * Changes nothing unless the stored last incoming message direction equals type, which is IN
     * by default.
     */
    @Query("UPDATE Conversation SET lastInMessageDeliveryStatus = :deliveryStatus WHERE pageId = :pageId AND userId = :userId AND lastInMessageDirection = :type")
    fun setLastInMessageRead(pageId: Page.Id, userId: User.Id, type: Message.Type = Message.Type.IN, deliveryStatus: Message.DeliveryStatus = Message.DeliveryStatus.READ)

    /**
     * Marks the last outgoing message read only if it was sent at or before lastReadByUser, so a
     * later message stays unread.
     */
    @Query("UPDATE Conversation SET lastOutMessageDeliveryStatus = :deliveryStatus WHERE pageId = :pageId AND userId = :userId AND lastOutMessageDirection = :type AND lastOutMessageTsMs <= :lastReadByUser")
    fun setLastOutMessageReadStatus(pageId: Page.Id, userId: User.Id, lastReadByUser: Long, type: Message.Type = Message.Type.OUT, deliveryStatus: Message.DeliveryStatus = Message.DeliveryStatus.READ)

    /**
     * Also clears hasUnread and moves updatedAtMs to timestampMs. Because observeConversations
     * sorts by updatedAtMs descending, this call can reorder its output.
     */
    @Query("UPDATE Conversation SET hasUnread = 0, lastMessageDeliveryStatus = :deliveryStatus, lastMessagePayload = :payload, updatedAtMs = :timestampMs WHERE pageId = :pageId AND userId = :userId")
    fun updateLastMessage(pageId: Page.Id, userId: User.Id, deliveryStatus: Message.DeliveryStatus, payload: Payload, timestampMs: Long)

    /**
     * Emits the page's conversations of one status, newest first, and emits again after each
     * change to the table.
     */
    @Transaction
    @Query("SELECT * FROM Conversation WHERE pageId = :pageId AND status = :status ORDER BY updatedAtMs DESC")
    fun observeConversations(pageId: Page.Id, status: Conversation.Status): Flow<List<Conversation>>

    /**
     * Emits null for as long as no conversation with this page and user pair exists.
     */
    @Transaction
    @Query("SELECT * FROM Conversation WHERE pageId = :pageId AND userId = :userId")
    fun observeConversation(pageId: Page.Id, userId: User.Id): Flow<Conversation?>
}
