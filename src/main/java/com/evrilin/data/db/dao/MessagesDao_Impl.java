/*
 * Room DAO for chat messages: two insertion adapters share one column list and one binder, one
 * replacing conflicting rows and one ignoring them, while shared update and delete statements go
 * through a common execute helper. readMessage rebuilds a Message from a cursor row and feeds the
 * observation flow, which re-runs its query whenever the Message table changes. Every write
 * asserts it is not inside a suspending transaction and then runs inside a transaction; each
 * acquired shared statement is handed to execute, which releases it.
 */
package com.evrilin.data.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evrilin.data.db.converter.MessageTypeConverter;
import com.evrilin.data.db.converter.PageTypeConverter;
import com.evrilin.data.db.converter.UserTypeConverter;
import com.evrilin.data.db.entity.Conversation;
import com.evrilin.data.db.entity.Message;
import com.evrilin.data.db.entity.Page;
import com.evrilin.data.db.entity.Sender;
import com.evrilin.data.db.entity.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Reads and writes the Message table. conversationId is flattened into pageId/userId and the
 * sender into sender_id/sender_avatarUrl. Statements are bound by position, in the placeholder
 * order of each query text.
 */
public final class MessagesDao_Impl implements MessagesDao {
  /**
   * Fourteen placeholders in the order bindMessage fills them, from id at 1 to sortId at 14; a
   * column added here needs a matching bind at the same position.
   */
  private static final String COLUMNS = "(`id`,`blockIndex`,`clientId`,`pageId`,`userId`,`sender_id`,`sender_avatarUrl`,`deliveryStatus`,`type`,`metaType`,`payload`,`lcChannel`,`timestampMs`,`sortId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWithoutId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeliveryStatusForSent;

  private final SharedSQLiteStatement __preparedStmtOfSetReadStatusForIncoming;

  private final SharedSQLiteStatement __preparedStmtOfSetReadStatusForOutgoing;

  public MessagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // REPLACE: a row that clashes on the primary key or on the clientId/blockIndex index is
    // deleted and the new one stored, so the single-message insert overwrites.
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Message` " + COLUMNS;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        bindMessage(stmt, value);
      }
    };
    // IGNORE: a clashing row is kept and the new one is dropped without error; the list insert and
    // insertWithoutId use this adapter.
    this.__insertionAdapterOfMessage_1 = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Message` " + COLUMNS;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        bindMessage(stmt, value);
      }
    };
    this.__preparedStmtOfDeleteWithoutId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Targets one conversation's rows that have no client id, whether it is stored as NULL or
        // as an empty string.
        return "DELETE FROM Message WHERE pageId = ? AND userId = ? AND (clientId IS NULL OR LENGTH(clientId) = 0)";
      }
    };
    this.__preparedStmtOfUpdateDeliveryStatusForSent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on clientId alone, across all conversations, so every block row carrying that
        // client id gets the new status.
        return "UPDATE Message SET deliveryStatus = ? WHERE clientId = ?";
      }
    };
    this.__preparedStmtOfSetReadStatusForIncoming = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the outgoing variant, there is no timestamp bound: every matching row of the
        // conversation is updated.
        return "UPDATE Message SET deliveryStatus = ? WHERE pageId = ? AND userId = ? AND id < 0x7fffffff AND type = ?";
      }
    };
    this.__preparedStmtOfSetReadStatusForOutgoing = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The fifth placeholder caps timestampMs inclusively: with a bound of 1000, a message at
        // 1000 is updated and one at 1001 is not.
        return "UPDATE Message SET deliveryStatus = ? WHERE pageId = ? AND userId = ? AND id < 0x7fffffff AND type = ? AND timestampMs <= ?";
      }
    };
  }

  /**
   * Indices must match COLUMNS; nullable fields go through bindNull, while id, conversation,
   * metaType and payload are bound unconditionally, matching their NOT NULL columns.
   */
  private static void bindMessage(SupportSQLiteStatement stmt, Message value) {
    stmt.bindString(1, MessageTypeConverter.fromId(value.getId()));
    stmt.bindLong(2, value.getBlockIndex());
    if (value.getClientId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getClientId());
    }
    stmt.bindString(4, PageTypeConverter.fromId(value.getConversationId().getPageId()));
    stmt.bindString(5, UserTypeConverter.fromId(value.getConversationId().getUserId()));
    final Sender _tmpSender = value.getSender();
    // A missing sender nulls both sender columns; readMessage checks only sender_id, so this reads
    // back as a null sender.
    if (_tmpSender == null) {
      stmt.bindNull(6);
      stmt.bindNull(7);
    } else {
      stmt.bindString(6, _tmpSender.getId());
      if (_tmpSender.getAvatarUrl() == null) {
        stmt.bindNull(7);
      } else {
        stmt.bindString(7, _tmpSender.getAvatarUrl());
      }
    }
    stmt.bindLong(8, MessageTypeConverter.fromDeliveryStatus(value.getDeliveryStatus()));
    stmt.bindLong(9, MessageTypeConverter.fromType(value.getType()));
    stmt.bindString(10, value.getMetaType());
    stmt.bindString(11, MessageTypeConverter.fromPayload(value.getPayload()));
    stmt.bindLong(12, value.getLcChannelId());
    stmt.bindLong(13, value.getTimestampMs());
    stmt.bindLong(14, value.getSortId());
  }

  private static Message readMessage(Cursor _cursor) {
    // Column indices are looked up by name on every call, so the column order of SELECT * need not
    // match the constructor order, at the cost of repeated lookups per row.
    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
    // A sender exists only if sender_id is non-null; its avatar may still be null.
    final Sender _tmpSender = _cursor.isNull(_cursorIndexOfSenderId) ? null : new Sender(
        _cursor.getString(_cursorIndexOfSenderId),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sender_avatarUrl")));
    final Conversation.Id _tmpConversationId = new Conversation.Id(
        PageTypeConverter.toId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "pageId"))),
        UserTypeConverter.toId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userId"))));
    return new Message(
        MessageTypeConverter.toId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id"))),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "clientId")),
        _tmpConversationId,
        _tmpSender,
        MessageTypeConverter.toDeliveryStatus(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryStatus"))),
        MessageTypeConverter.toType(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type"))),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "metaType")),
        MessageTypeConverter.toPayload(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "payload"))),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "lcChannel")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMs")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "sortId")));
  }

  @Override
  public void insert(final Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single-message insert uses the REPLACE adapter, unlike the list overload below.
      __insertionAdapterOfMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Message> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the IGNORE adapter: messages already stored under the same key or the same clientId
      // and blockIndex keep their current values, and all rows share one transaction.
      __insertionAdapterOfMessage_1.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertWithoutId(final Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Also IGNORE, so a message whose clientId and blockIndex already exist is not added again.
      __insertionAdapterOfMessage_1.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long minId(final Page.Id pageId, final User.Id userId) {
    return queryLong("SELECT MIN(id) FROM Message WHERE pageId = ? AND userId = ?", pageId, userId);
  }

  @Override
  public Long maxSortId(final Page.Id pageId, final User.Id userId) {
    // Selects MAX(id), as minId selects MIN(id); both go through queryLong. With ids 7, 42 and 19
    // in a conversation this yields 42 and minId yields 7.
    return queryLong("SELECT MAX(id) FROM Message WHERE pageId = ? AND userId = ?", pageId, userId);
  }

  /**
   * Binds page then user into placeholders 1 and 2, reads the first column of the first row, and
   * releases the cursor and the pooled query even when the read throws.
   */
  private Long queryLong(final String _sql, final Page.Id pageId, final User.Id userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, PageTypeConverter.fromId(pageId));
    _statement.bindString(2, UserTypeConverter.fromId(userId));
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // MIN and MAX over no rows give one row holding NULL.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWithoutId(final Page.Id pageId, final User.Id userId) {
    __db.assertNotSuspendingTransaction();
    // Acquire before binding; execute releases the statement, so no release is needed here.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithoutId.acquire();
    _stmt.bindString(1, PageTypeConverter.fromId(pageId));
    _stmt.bindString(2, UserTypeConverter.fromId(userId));
    execute(__preparedStmtOfDeleteWithoutId, _stmt);
  }

  @Override
  public void updateDeliveryStatusForSent(final String clientId, final Message.DeliveryStatus deliveryStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeliveryStatusForSent.acquire();
    _stmt.bindLong(1, MessageTypeConverter.fromDeliveryStatus(deliveryStatus));
    _stmt.bindString(2, clientId);
    execute(__preparedStmtOfUpdateDeliveryStatusForSent, _stmt);
  }

  @Override
  public void setReadStatusForIncoming(final Page.Id pageId, final User.Id userId, final Message.Type type,
      final Message.DeliveryStatus deliveryStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetReadStatusForIncoming.acquire();
    _stmt.bindLong(1, MessageTypeConverter.fromDeliveryStatus(deliveryStatus));
    _stmt.bindString(2, PageTypeConverter.fromId(pageId));
    _stmt.bindString(3, UserTypeConverter.fromId(userId));
    _stmt.bindLong(4, MessageTypeConverter.fromType(type));
    execute(__preparedStmtOfSetReadStatusForIncoming, _stmt);
  }

  @Override
  public void setReadStatusForOutgoing(final Page.Id pageId, final User.Id userId, final long lastReadByUser,
      final Message.Type type, final Message.DeliveryStatus deliveryStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetReadStatusForOutgoing.acquire();
    _stmt.bindLong(1, MessageTypeConverter.fromDeliveryStatus(deliveryStatus));
    _stmt.bindString(2, PageTypeConverter.fromId(pageId));
    _stmt.bindString(3, UserTypeConverter.fromId(userId));
    _stmt.bindLong(4, MessageTypeConverter.fromType(type));
    _stmt.bindLong(5, lastReadByUser);
    execute(__preparedStmtOfSetReadStatusForOutgoing, _stmt);
  }

  /**
   * Release happens in finally after endTransaction, so the pooled statement goes back to its
   * shared slot even when the update throws; the transaction nests inside any transaction the
   * caller already has open.
   */
  private void execute(final SharedSQLiteStatement _shared, final SupportSQLiteStatement _stmt) {
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      _shared.release(_stmt);
    }
  }

  @Override
  public Flow<List<Message>> observeMessages(final Page.Id pageId, final User.Id userId, final int lcChannel) {
    // The query is acquired and bound once here and every emission re-runs the same bound
    // statement, so different arguments need a new flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Message WHERE pageId = ? AND userId = ? AND lcChannel = ? ORDER BY id", 3);
    _statement.bindString(1, PageTypeConverter.fromId(pageId));
    _statement.bindString(2, UserTypeConverter.fromId(userId));
    _statement.bindLong(3, lcChannel);
    // Watching the Message table makes the flow re-query after any write to that table, including
    // writes to other conversations.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"Message"}, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        // The read runs inside a transaction, so all rows of one emission come from one state of
        // the table.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              _result.add(readMessage(_cursor));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is released only when the callable is garbage collected, because each
      // re-query reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
