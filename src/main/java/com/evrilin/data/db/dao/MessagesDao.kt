/*
 * Room data access for Message rows, scoped by page id and user id. It inserts single or batched
 * messages, reads id bounds, updates delivery status and observes one conversation's messages on a
 * single lcChannel in id order. Sent-message status is matched by clientId alone, while read
 * receipts update every qualifying message of a conversation in one statement.
 */
package com.evrilin.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.IGNORE
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.Page
import com.evrilin.data.db.entity.User
import kotlinx.coroutines.flow.Flow

@Dao
interface MessagesDao {

    /**
     * REPLACE removes any row that conflicts on a unique key before inserting, so writing a
     * message with an existing key overwrites the stored one.
     */
    @Insert(onConflict = REPLACE)
    fun insert(message: Message)

    @Insert(onConflict = IGNORE)
    fun insert(messages: List<Message>)

    @Insert(onConflict = IGNORE)
    fun insertWithoutId(message: Message)

    /**
     * Returns null when the conversation has no messages, because MIN over no rows is NULL.
     */
    @Query("SELECT MIN(id) FROM Message WHERE pageId = :pageId AND userId = :userId")
    fun minId(pageId: Page.Id, userId: User.Id): Long?

    @Query("SELECT MAX(id) FROM Message WHERE pageId = :pageId AND userId = :userId")
    fun maxSortId(pageId: Page.Id, userId: User.Id): Long?

    @Query("DELETE FROM Message WHERE pageId = :pageId AND userId = :userId AND (clientId IS NULL OR LENGTH(clientId) = 0)")
    fun deleteWithoutId(pageId: Page.Id, userId: User.Id)

    /**
     * Matches by clientId across all pages and users. Rows whose clientId is NULL never satisfy
     * the equality.
     */
    @Query("UPDATE Message SET deliveryStatus = :deliveryStatus WHERE clientId = :clientId")
    fun updateDeliveryStatusForSent(clientId: String, deliveryStatus: Message.DeliveryStatus)

    @Query("UPDATE Message SET deliveryStatus = :deliveryStatus WHERE pageId = :pageId AND userId = :userId AND id < 0x7fffffff AND type = :type")
    fun setReadStatusForIncoming(pageId: Page.Id, userId: User.Id, type: Message.Type = Message.Type.IN, deliveryStatus: Message.DeliveryStatus = Message.DeliveryStatus.READ)

    /**
     * Only outgoing messages sent at or before lastReadByUser become read.
     */
    @Query("UPDATE Message SET deliveryStatus = :deliveryStatus WHERE pageId = :pageId AND userId = :userId AND id < 0x7fffffff AND type = :type AND timestampMs <= :lastReadByUser")
    fun setReadStatusForOutgoing(pageId: Page.Id, userId: User.Id, lastReadByUser: Long, type: Message.Type = Message.Type.OUT, deliveryStatus: Message.DeliveryStatus = Message.DeliveryStatus.READ)

    /**
     * Emits messages in ascending id order and re-emits whenever the Message table changes.
     */
    @Transaction
    @Query("SELECT * FROM Message WHERE pageId = :pageId AND userId = :userId AND lcChannel = :lcChannel ORDER BY id")
    fun observeMessages(pageId: Page.Id, userId: User.Id, lcChannel: Int): Flow<List<Message>>
}
