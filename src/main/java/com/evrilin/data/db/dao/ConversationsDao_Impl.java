/*
 * Stores and reads conversation rows in the SQLite table conversations through Room, flattening
 * each Conversation with its nested Id, SimpleUser and LastMessage into one row of twenty columns
 * and rebuilding the nested objects on read. Each write acquires a shared compiled statement,
 * binds its placeholders through the type converters, runs it inside a database transaction that
 * commits only if execution returns normally, then releases the statement. Reads are either
 * one-shot queries that return objects at once or Flow queries that re-run whenever the
 * conversations table changes. Methods that run SQL on the calling thread first assert they are
 * not inside a suspending transaction; the Flow methods do not.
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

import com.evrilin.data.db.converter.AgentTypeConverter;
import com.evrilin.data.db.converter.ConversationTypeConverter;
import com.evrilin.data.db.converter.MessageTypeConverter;
import com.evrilin.data.db.converter.PageTypeConverter;
import com.evrilin.data.db.converter.UserTypeConverter;
import com.evrilin.data.db.entity.Agent;
import com.evrilin.data.db.entity.Conversation;
import com.evrilin.data.db.entity.LastMessage;
import com.evrilin.data.db.entity.LcChannel;
import com.evrilin.data.db.entity.Message;
import com.evrilin.data.db.entity.Page;
import com.evrilin.data.db.entity.Payload;
import com.evrilin.data.db.entity.SimpleUser;
import com.evrilin.data.db.entity.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * All fields are set once in the constructor and never reassigned. The statement wrappers are
 * shared by every call on this instance, so each write method acquires one, binds every
 * placeholder, and releases it in a finally block. When the shared statement is already in use,
 * acquire hands out a fresh one instead, so concurrent callers do not overwrite each other's
 * bindings.
 */
public final class ConversationsDao_Impl implements ConversationsDao {
  /**
   * Every transaction, query and Flow goes through this database; the Flows rely on its change
   * tracking to know when to re-query.
   */
  private final RoomDatabase __db;

  /**
   * Turns one Conversation into the twenty bound values of the INSERT OR REPLACE statement below;
   * both insert methods share it.
   */
  private final EntityInsertionAdapter<Conversation> __insertionAdapterOfConversation;

  /**
   * Each statement field below holds one fixed SQL text. The SQL is compiled on first acquire and
   * then reused, so the texts must keep the placeholder order that the matching method binds.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfMarkAsRead;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAutomationPausedInterval;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAssignment;

  /**
   * Used only by deleteWithStatus; the one delete here that filters on status and a sort_id bound,
   * not on page_id alone.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWithPageId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastMessage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserStatus;

  private final SharedSQLiteStatement __preparedStmtOfSetLastInMessageRead;

  private final SharedSQLiteStatement __preparedStmtOfSetLastOutMessageReadStatus;

  /**
   * Only builds the adapter and the statement wrappers; no SQL runs until a method is called.
   */
  public ConversationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a uniqueness constraint get deleted and the new row
        // inserted, so re-inserting a known conversation overwrites all twenty columns. The column
        // order here fixes the bind positions 1 to 20 used in bind below.
        return "INSERT OR REPLACE INTO `conversations` (`status`,`read`,`last_read_by_user_message_id`,`assigned_agent_id`,`assigned_agent_name`,`automation_paused_until_ms`,`lc_channels`,`timestamp_ms`,`sort_id`,`page_id`,`user_id`,`user_name`,`user_avatar_url`,`user_status`,`msg_id`,`msg_delivery_status`,`msg_type`,`msg_payload`,`msg_lc_channel`,`msg_timestamp_ms`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        // Status, the read flag and the plain long fields have no null branch; they are always
        // bound as numbers.
        stmt.bindLong(1, ConversationTypeConverter.fromStatus(value.getStatus()));
        final int _tmp;
        // The boolean is stored as 1 or 0; the read side treats any nonzero value as true.
        _tmp = value.getRead() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final String _tmp_1;
        // The converter's result is bound as text; a null result becomes SQL NULL instead of an
        // empty string.
        _tmp_1 = MessageTypeConverter.fromId(value.getLastReadByUserMessageId());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        // Assigned agent id and name are stored in two separate columns and can be null on their
        // own.
        _tmp_2 = AgentTypeConverter.fromId(value.getAssignedAgentId());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        if (value.getAssignedAgentName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAssignedAgentName());
        }
        // Raw millisecond value, bound unchanged; nothing here checks that it lies in the future.
        stmt.bindLong(6, value.getAutomationPausedUntilMs());
        final String _tmp_3;
        // The whole channel list is packed into one text column by the converter and unpacked
        // again by toLcChannels on read.
        _tmp_3 = ConversationTypeConverter.fromLcChannels(value.getLcChannels());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        // timestamp_ms and sort_id are separate columns; only sort_id drives ordering in
        // observeConversations and the threshold in deleteWithStatus.
        stmt.bindLong(8, value.getTimestampMs());
        stmt.bindLong(9, value.getSortId());
        // page_id and user_id are the two halves of Conversation.Id. With a null Id both are NULL,
        // and such a row never matches the page_id = ? or user_id = ? filters used by every other
        // query, because comparing NULL with = is never true.
        final Conversation.Id _tmpId = value.getId();
        if (_tmpId != null) {
          final String _tmp_4;
          _tmp_4 = PageTypeConverter.fromId(_tmpId.getPageId());
          if (_tmp_4 == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmp_4);
          }
          final String _tmp_5;
          _tmp_5 = UserTypeConverter.fromId(_tmpId.getUserId());
          if (_tmp_5 == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmp_5);
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        // A null user writes NULL to all three user columns; a user whose name, avatar and
        // converted status are all null is stored the same way and reads back as null, not as an
        // empty SimpleUser.
        final SimpleUser _tmpUser = value.getUser();
        if (_tmpUser != null) {
          if (_tmpUser.getName() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpUser.getName());
          }
          if (_tmpUser.getAvatarUrl() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpUser.getAvatarUrl());
          }
          final String _tmp_6;
          // User status goes through the converter as text, unlike the conversation status, which
          // is a number.
          _tmp_6 = UserTypeConverter.fromStatus(_tmpUser.getStatus());
          if (_tmp_6 == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmp_6);
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        // The six msg_ columns hold the last message in flattened form. If it is absent all six
        // are NULL, which is the only case the read side maps back to a null LastMessage.
        final LastMessage _tmpLastMessage = value.getLastMessage();
        if (_tmpLastMessage != null) {
          final String _tmp_7;
          _tmp_7 = MessageTypeConverter.fromId(_tmpLastMessage.getId());
          if (_tmp_7 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmp_7);
          }
          // Delivery status and type are stored as numbers; msg_type is matched by
          // setLastInMessageRead and setLastOutMessageReadStatus, and msg_delivery_status is what
          // they write.
          stmt.bindLong(16, MessageTypeConverter.fromDeliveryStatus(_tmpLastMessage.getDeliveryStatus()));
          stmt.bindLong(17, MessageTypeConverter.fromType(_tmpLastMessage.getType()));
          final String _tmp_8;
          _tmp_8 = MessageTypeConverter.fromPayload(_tmpLastMessage.getPayload());
          if (_tmp_8 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmp_8);
          }
          // The channel id and the timestamp are bound as numbers; msg_timestamp_ms is later
          // compared with <= in setLastOutMessageReadStatus.
          stmt.bindLong(19, _tmpLastMessage.getLcChannelId());
          stmt.bindLong(20, _tmpLastMessage.getTimestampMs());
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
      }
    };
    // Each statement below keyed by page_id and user_id touches at most the rows of one
    // conversation pair; binding NULL for either key matches no row.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE conversations SET status = ? WHERE page_id = ? AND user_id = ?";
        return _query;
      }
    };
    // Writes 1 or 0 into the read column for one conversation.
    this.__preparedStmtOfMarkAsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE conversations SET read = ? WHERE page_id = ? AND user_id = ?";
        return _query;
      }
    };
    // Overwrites only automation_paused_until_ms; all other columns are left as they are.
    this.__preparedStmtOfUpdateAutomationPausedInterval = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE conversations SET automation_paused_until_ms = ? WHERE page_id = ? AND user_id = ?";
        return _query;
      }
    };
    // Agent id and name are written by one statement, so this path never leaves one changed
    // without the other.
    this.__preparedStmtOfUpdateAssignment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        UPDATE conversations \n"
                + "            SET assigned_agent_id = ?,\n"
                + "                assigned_agent_name = ?\n"
                + "        WHERE page_id = ? \n"
                + "            AND user_id = ?\n"
                + "        ";
        return _query;
      }
    };
    // Removes every conversation of the page that has the given status and a sort_id at or above
    // the bound value. With stored sort ids 5, 10 and 15 and a bound of 10, the rows with 10 and
    // 15 go and 5 stays.
    this.__preparedStmtOfDeleteWithStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM conversations WHERE page_id = ? AND status = ? AND sort_id >= ?";
        return _query;
      }
    };
    // Removes every conversation of the page, whatever its status.
    this.__preparedStmtOfDeleteWithPageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM conversations WHERE page_id = ?";
        return _query;
      }
    };
    // Rewrites only three of the six msg_ columns; msg_id, msg_type and msg_lc_channel keep their
    // old values. On a row with no last message, this leaves some msg_ columns non-NULL, so the
    // read side then builds a LastMessage from the partly NULL group.
    this.__preparedStmtOfUpdateLastMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        UPDATE conversations \n"
                + "            SET msg_delivery_status = ?,\n"
                + "                msg_payload = ?,\n"
                + "                msg_timestamp_ms = ?\n"
                + "        WHERE page_id = ? \n"
                + "            AND user_id = ?\n"
                + "    ";
        return _query;
      }
    };
    // Overwrites only the user_status column of one conversation.
    this.__preparedStmtOfUpdateUserStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE conversations SET user_status = ? WHERE page_id = ? AND user_id = ?";
        return _query;
      }
    };
    // The msg_type = ? condition makes the status change only when the stored last message has the
    // bound type; rows whose last message is of another type are left unchanged.
    this.__preparedStmtOfSetLastInMessageRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        UPDATE conversations \n"
                + "            SET msg_delivery_status = ?\n"
                + "        WHERE page_id = ? \n"
                + "            AND user_id = ?\n"
                + "            AND msg_type = ? \n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfSetLastOutMessageReadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same as the query above, with msg_timestamp_ms <= ? added. The status is written only
        // when the stored last message was sent at or before lastReadByUser, so a later last
        // message keeps its status.
        final String _query = "\n"
                + "        UPDATE conversations \n"
                + "            SET msg_delivery_status = ?\n"
                + "        WHERE page_id = ? \n"
                + "            AND user_id = ?\n"
                + "            AND msg_type = ? \n"
                + "            AND msg_timestamp_ms <= ?\n"
                + "    ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<Conversation> conversations) {
    // Room raises here if the caller is inside a suspending transaction, since this method blocks
    // the thread.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction: either every element is stored or, if one fails,
    // none are. An empty list commits with no rows written.
    __db.beginTransaction();
    try {
      // Each element is bound and executed in list order; if two elements collide on a unique key,
      // the later one replaces the earlier because of OR REPLACE.
      __insertionAdapterOfConversation.insert(conversations);
      __db.setTransactionSuccessful();
    } finally {
      // Ending without setTransactionSuccessful having run, for example after an exception in
      // insert, rolls the transaction back.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Conversation conversation) {
    // Same contract as the list insert for one element; the exception, if any, reaches the caller
    // after rollback.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConversation.insert(conversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatus(final Page.Id pageId, final User.Id userId, final Conversation.Status status) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released only after the transaction ends, so another caller
    // cannot reuse these bindings mid-execution.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ConversationTypeConverter.fromStatus(status));
    _argIndex = 2;
    final String _tmp;
    // The converted page id is bound as text, or NULL if the converter yields null; NULL matches
    // no row, so the update then changes nothing.
    _tmp = PageTypeConverter.fromId(pageId);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    final String _tmp_1;
    _tmp_1 = UserTypeConverter.fromId(userId);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    // Binding happens outside the transaction; only the execution is inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction in the same finally, so the statement returns for reuse
      // even when execution throws.
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void markAsRead(final Page.Id pageId, final User.Id userId, final boolean read) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsRead.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = read ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = PageTypeConverter.fromId(pageId);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2;
    _tmp_2 = UserTypeConverter.fromId(userId);
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_2);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkAsRead.release(_stmt);
    }
  }

  @Override
  public void updateAutomationPausedInterval(final Page.Id pageId, final User.Id userId,
      final long automationPausedUntilMs) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAutomationPausedInterval.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, automationPausedUntilMs);
    _argIndex = 2;
    final String _tmp;
    _tmp = PageTypeConverter.fromId(pageId);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    final String _tmp_1;
    _tmp_1 = UserTypeConverter.fromId(userId);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAutomationPausedInterval.release(_stmt);
    }
  }

  @Override
  public void updateAssignment(final Page.Id pageId, final User.Id userId,
      final Agent.Id agentId, final String agentName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAssignment.acquire();
    int _argIndex = 1;
    final String _tmp;
    // A null agent id from the converter becomes NULL, clearing the stored id.
    _tmp = AgentTypeConverter.fromId(agentId);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (agentName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, agentName);
    }
    _argIndex = 3;
    final String _tmp_1;
    _tmp_1 = PageTypeConverter.fromId(pageId);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 4;
    final String _tmp_2;
    _tmp_2 = UserTypeConverter.fromId(userId);
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_2);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAssignment.release(_stmt);
    }
  }

  @Override
  public int deleteWithStatus(final Page.Id pageId, final Conversation.Status status,
      final long sortId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithStatus.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = PageTypeConverter.fromId(pageId);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // Status is bound as a number, matching how bind stores it, so the equality test compares like
    // values.
    _stmt.bindLong(_argIndex, ConversationTypeConverter.fromStatus(status));
    _argIndex = 3;
    // Rows whose sort_id equals this value are deleted too, since the query uses >=.
    _stmt.bindLong(_argIndex, sortId);
    __db.beginTransaction();
    try {
      // The count is read before commit; if setTransactionSuccessful or endTransaction then
      // throws, the caller gets the exception instead of the count.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithStatus.release(_stmt);
    }
  }

  @Override
  public void deleteWithPageId(final Page.Id pageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithPageId.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = PageTypeConverter.fromId(pageId);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithPageId.release(_stmt);
    }
  }

  @Override
  public void updateLastMessage(final Page.Id pageId, final User.Id userId,
      final Message.DeliveryStatus fbDeliveryStatus, final Payload lastMessagePayload,
      final long lastMessageTimestampMs) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastMessage.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, MessageTypeConverter.fromDeliveryStatus(fbDeliveryStatus));
    _argIndex = 2;
    final String _tmp;
    // The payload converter's text result is bound; a null result stores NULL in msg_payload.
    _tmp = MessageTypeConverter.fromPayload(lastMessagePayload);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    // This timestamp becomes the value that setLastOutMessageReadStatus later compares with
    // lastReadByUser.
    _stmt.bindLong(_argIndex, lastMessageTimestampMs);
    _argIndex = 4;
    final String _tmp_1;
    _tmp_1 = PageTypeConverter.fromId(pageId);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 5;
    final String _tmp_2;
    _tmp_2 = UserTypeConverter.fromId(userId);
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_2);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastMessage.release(_stmt);
    }
  }

  @Override
  public void updateUserStatus(final Page.Id pageId, final User.Id userId,
      final User.Status userStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserStatus.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = UserTypeConverter.fromStatus(userStatus);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = PageTypeConverter.fromId(pageId);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2;
    _tmp_2 = UserTypeConverter.fromId(userId);
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_2);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserStatus.release(_stmt);
    }
  }

  @Override
  public void setLastInMessageRead(final Page.Id pageId, final User.Id userId,
      final Message.Type type, final Message.DeliveryStatus deliveryStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetLastInMessageRead.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, MessageTypeConverter.fromDeliveryStatus(deliveryStatus));
    _argIndex = 2;
    final String _tmp;
    _tmp = PageTypeConverter.fromId(pageId);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    final String _tmp_1;
    _tmp_1 = UserTypeConverter.fromId(userId);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, MessageTypeConverter.fromType(type));
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetLastInMessageRead.release(_stmt);
    }
  }

  @Override
  public void setLastOutMessageReadStatus(final Page.Id pageId, final User.Id userId,
      final long lastReadByUser, final Message.Type type, final Message.DeliveryStatus deliveryStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetLastOutMessageReadStatus.acquire();
    int _argIndex = 1;
    // Position 1 is the value written; positions 2 to 5 only select the row.
    _stmt.bindLong(_argIndex, MessageTypeConverter.fromDeliveryStatus(deliveryStatus));
    _argIndex = 2;
    final String _tmp;
    _tmp = PageTypeConverter.fromId(pageId);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    final String _tmp_1;
    _tmp_1 = UserTypeConverter.fromId(userId);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 4;
    // Type goes to position 4 and lastReadByUser to 5, the order the query lists them. Both are bound
    // as numbers, so swapping them would not fail; it would compare the wrong values.
    _stmt.bindLong(_argIndex, MessageTypeConverter.fromType(type));
    _argIndex = 5;
    _stmt.bindLong(_argIndex, lastReadByUser);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetLastOutMessageReadStatus.release(_stmt);
    }
  }

  @Override
  public Flow<List<Conversation>> observeConversations(final Page.Id pageId,
      final Conversation.Status status) {
    // DESC ordering puts sort ids 15, 10, 5 in that order in each emitted list.
    final String _sql = "SELECT * FROM conversations WHERE page_id = ? AND status = ? ORDER BY sort_id DESC";
    // The query object comes from Room's pool and is bound once here; every re-run of the Flow
    // reuses the same bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp;
    _tmp = PageTypeConverter.fromId(pageId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, ConversationTypeConverter.fromStatus(status));
    // The false flag runs each query outside a transaction. Listing only conversations means
    // writes to any other table do not trigger a new emission, while any write to this table does,
    // even one that does not touch the selected rows.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"conversations"}, new Callable<List<Conversation>>() {
      @Override
      public List<Conversation> call() throws Exception {
        // The cursor is opened anew on every emission and closed in the finally below, while the
        // query object is kept for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on every run, so the SELECT * column order does
          // not matter; a missing column throws instead of reading the wrong one.
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfLastReadByUserMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_by_user_message_id");
          final int _cursorIndexOfAssignedAgentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_agent_id");
          final int _cursorIndexOfAssignedAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_agent_name");
          final int _cursorIndexOfAutomationPausedUntilMs = CursorUtil.getColumnIndexOrThrow(_cursor, "automation_paused_until_ms");
          final int _cursorIndexOfLcChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "lc_channels");
          final int _cursorIndexOfTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_ms");
          final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_id");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfUserAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar_url");
          final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
          final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
          final int _cursorIndexOfMsgDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_delivery_status");
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
          final int _cursorIndexOfMsgPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_payload");
          final int _cursorIndexOfMsgLcChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_lc_channel");
          final int _cursorIndexOfMsgTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_timestamp_ms");
          // Sized to the row count up front; with no matching rows the Flow emits an empty list,
          // not null.
          final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Conversation _item;
            final Conversation.Status _tmpStatus;
            _tmpStatus = ConversationTypeConverter.toStatus(_cursor.getInt(_cursorIndexOfStatus));
            final boolean _tmpRead;
            // Any nonzero stored value counts as read.
            _tmpRead = _cursor.getInt(_cursorIndexOfRead) != 0;
            final Message.Id _tmpLastReadByUserMessageId;
            _tmpLastReadByUserMessageId = MessageTypeConverter.toId(_cursor.getString(_cursorIndexOfLastReadByUserMessageId));
            final Agent.Id _tmpAssignedAgentId;
            _tmpAssignedAgentId = AgentTypeConverter.toId(_cursor.getString(_cursorIndexOfAssignedAgentId));
            final String _tmpAssignedAgentName;
            _tmpAssignedAgentName = _cursor.getString(_cursorIndexOfAssignedAgentName);
            final long _tmpAutomationPausedUntilMs;
            _tmpAutomationPausedUntilMs = _cursor.getLong(_cursorIndexOfAutomationPausedUntilMs);
            final List<LcChannel> _tmpLcChannels;
            _tmpLcChannels = ConversationTypeConverter.toLcChannels(_cursor.getString(_cursorIndexOfLcChannels));
            final long _tmpTimestampMs;
            _tmpTimestampMs = _cursor.getLong(_cursorIndexOfTimestampMs);
            final long _tmpSortId;
            _tmpSortId = _cursor.getLong(_cursorIndexOfSortId);
            final Conversation.Id _tmpId;
            // The Id is null only when both key columns are NULL; if just one is NULL, an Id is
            // still built and the NULL value goes through its converter.
            if (! (_cursor.isNull(_cursorIndexOfPageId) && _cursor.isNull(_cursorIndexOfUserId))) {
              final Page.Id _tmp;
              _tmp = PageTypeConverter.toId(_cursor.getString(_cursorIndexOfPageId));
              final User.Id _tmp_1;
              _tmp_1 = UserTypeConverter.toId(_cursor.getString(_cursorIndexOfUserId));
              _tmpId = new Conversation.Id(_tmp,_tmp_1);
            }  else  {
              _tmpId = null;
            }
            final SimpleUser _tmpUser;
            // A SimpleUser is built if any of its three columns is non-NULL, mirroring the
            // all-NULL encoding in bind.
            if (! (_cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfUserAvatarUrl) && _cursor.isNull(_cursorIndexOfUserStatus))) {
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfUserName);
              final String _tmpAvatarUrl;
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfUserAvatarUrl);
              final User.Status _tmpStatus_1;
              _tmpStatus_1 = UserTypeConverter.toStatus(_cursor.getString(_cursorIndexOfUserStatus));
              _tmpUser = new SimpleUser(_tmpName,_tmpAvatarUrl,_tmpStatus_1);
            }  else  {
              _tmpUser = null;
            }
            final LastMessage _tmpLastMessage;
            // A LastMessage is built unless all six msg_ columns are NULL, so a row partly filled
            // by updateLastMessage still yields one.
            if (! (_cursor.isNull(_cursorIndexOfMsgId) && _cursor.isNull(_cursorIndexOfMsgDeliveryStatus) && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfMsgPayload) && _cursor.isNull(_cursorIndexOfMsgLcChannel) && _cursor.isNull(_cursorIndexOfMsgTimestampMs))) {
              final Message.Id _tmpId_1;
              _tmpId_1 = MessageTypeConverter.toId(_cursor.getString(_cursorIndexOfMsgId));
              final Message.DeliveryStatus _tmpDeliveryStatus;
              _tmpDeliveryStatus = MessageTypeConverter.toDeliveryStatus(_cursor.getInt(_cursorIndexOfMsgDeliveryStatus));
              final Message.Type _tmpType;
              _tmpType = MessageTypeConverter.toType(_cursor.getInt(_cursorIndexOfMsgType));
              final Payload _tmpPayload;
              _tmpPayload = MessageTypeConverter.toPayload(_cursor.getString(_cursorIndexOfMsgPayload));
              final int _tmpLcChannelId;
              _tmpLcChannelId = _cursor.getInt(_cursorIndexOfMsgLcChannel);
              final long _tmpTimestampMs_1;
              _tmpTimestampMs_1 = _cursor.getLong(_cursorIndexOfMsgTimestampMs);
              _tmpLastMessage = new LastMessage(_tmpId_1,_tmpDeliveryStatus,_tmpType,_tmpPayload,_tmpLcChannelId,_tmpTimestampMs_1);
            }  else  {
              _tmpLastMessage = null;
            }
            // The constructor takes its arguments in a different order from the columns; nested
            // objects come first, then the plain fields.
            _item = new Conversation(_tmpId,_tmpUser,_tmpLastMessage,_tmpStatus,_tmpRead,_tmpLastReadByUserMessageId,_tmpAssignedAgentId,_tmpAssignedAgentName,_tmpAutomationPausedUntilMs,_tmpLcChannels,_tmpTimestampMs,_tmpSortId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object goes back to the pool only when the Callable is finalized, because the
        // Flow needs its bindings for every re-run until it is no longer referenced.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Conversation> observeConversation(final Page.Id pageId, final User.Id userId) {
    final String _sql = "SELECT * FROM conversations WHERE page_id = ? AND user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp;
    _tmp = PageTypeConverter.fromId(pageId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = UserTypeConverter.fromId(userId);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"conversations"}, new Callable<Conversation>() {
      @Override
      public Conversation call() throws Exception {
        // If the table holds more than one matching row, only the first returned is used; with no
        // ORDER BY, which one comes first is up to SQLite.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfLastReadByUserMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_by_user_message_id");
          final int _cursorIndexOfAssignedAgentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_agent_id");
          final int _cursorIndexOfAssignedAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_agent_name");
          final int _cursorIndexOfAutomationPausedUntilMs = CursorUtil.getColumnIndexOrThrow(_cursor, "automation_paused_until_ms");
          final int _cursorIndexOfLcChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "lc_channels");
          final int _cursorIndexOfTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_ms");
          final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_id");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfUserAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar_url");
          final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
          final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
          final int _cursorIndexOfMsgDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_delivery_status");
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
          final int _cursorIndexOfMsgPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_payload");
          final int _cursorIndexOfMsgLcChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_lc_channel");
          final int _cursorIndexOfMsgTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_timestamp_ms");
          final Conversation _result;
          // With no row the Flow emits null, so collectors must handle a missing conversation, for
          // example right after a delete.
          if(_cursor.moveToFirst()) {
            final Conversation.Status _tmpStatus;
            _tmpStatus = ConversationTypeConverter.toStatus(_cursor.getInt(_cursorIndexOfStatus));
            final boolean _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead) != 0;
            final Message.Id _tmpLastReadByUserMessageId;
            _tmpLastReadByUserMessageId = MessageTypeConverter.toId(_cursor.getString(_cursorIndexOfLastReadByUserMessageId));
            final Agent.Id _tmpAssignedAgentId;
            _tmpAssignedAgentId = AgentTypeConverter.toId(_cursor.getString(_cursorIndexOfAssignedAgentId));
            final String _tmpAssignedAgentName;
            _tmpAssignedAgentName = _cursor.getString(_cursorIndexOfAssignedAgentName);
            final long _tmpAutomationPausedUntilMs;
            _tmpAutomationPausedUntilMs = _cursor.getLong(_cursorIndexOfAutomationPausedUntilMs);
            final List<LcChannel> _tmpLcChannels;
            _tmpLcChannels = ConversationTypeConverter.toLcChannels(_cursor.getString(_cursorIndexOfLcChannels));
            final long _tmpTimestampMs;
            _tmpTimestampMs = _cursor.getLong(_cursorIndexOfTimestampMs);
            final long _tmpSortId;
            _tmpSortId = _cursor.getLong(_cursorIndexOfSortId);
            final Conversation.Id _tmpId;
            if (! (_cursor.isNull(_cursorIndexOfPageId) && _cursor.isNull(_cursorIndexOfUserId))) {
              final Page.Id _tmp_2;
              _tmp_2 = PageTypeConverter.toId(_cursor.getString(_cursorIndexOfPageId));
              final User.Id _tmp_3;
              _tmp_3 = UserTypeConverter.toId(_cursor.getString(_cursorIndexOfUserId));
              _tmpId = new Conversation.Id(_tmp_2,_tmp_3);
            }  else  {
              _tmpId = null;
            }
            final SimpleUser _tmpUser;
            if (! (_cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfUserAvatarUrl) && _cursor.isNull(_cursorIndexOfUserStatus))) {
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfUserName);
              final String _tmpAvatarUrl;
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfUserAvatarUrl);
              final User.Status _tmpStatus_1;
              _tmpStatus_1 = UserTypeConverter.toStatus(_cursor.getString(_cursorIndexOfUserStatus));
              _tmpUser = new SimpleUser(_tmpName,_tmpAvatarUrl,_tmpStatus_1);
            }  else  {
              _tmpUser = null;
            }
            final LastMessage _tmpLastMessage;
            if (! (_cursor.isNull(_cursorIndexOfMsgId) && _cursor.isNull(_cursorIndexOfMsgDeliveryStatus) && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfMsgPayload) && _cursor.isNull(_cursorIndexOfMsgLcChannel) && _cursor.isNull(_cursorIndexOfMsgTimestampMs))) {
              final Message.Id _tmpId_1;
              _tmpId_1 = MessageTypeConverter.toId(_cursor.getString(_cursorIndexOfMsgId));
              final Message.DeliveryStatus _tmpDeliveryStatus;
              _tmpDeliveryStatus = MessageTypeConverter.toDeliveryStatus(_cursor.getInt(_cursorIndexOfMsgDeliveryStatus));
              final Message.Type _tmpType;
              _tmpType = MessageTypeConverter.toType(_cursor.getInt(_cursorIndexOfMsgType));
              final Payload _tmpPayload;
              _tmpPayload = MessageTypeConverter.toPayload(_cursor.getString(_cursorIndexOfMsgPayload));
              final int _tmpLcChannelId;
              _tmpLcChannelId = _cursor.getInt(_cursorIndexOfMsgLcChannel);
              final long _tmpTimestampMs_1;
              _tmpTimestampMs_1 = _cursor.getLong(_cursorIndexOfMsgTimestampMs);
              _tmpLastMessage = new LastMessage(_tmpId_1,_tmpDeliveryStatus,_tmpType,_tmpPayload,_tmpLcChannelId,_tmpTimestampMs_1);
            }  else  {
              _tmpLastMessage = null;
            }
            _result = new Conversation(_tmpId,_tmpUser,_tmpLastMessage,_tmpStatus,_tmpRead,_tmpLastReadByUserMessageId,_tmpAssignedAgentId,_tmpAssignedAgentName,_tmpAutomationPausedUntilMs,_tmpLcChannels,_tmpTimestampMs,_tmpSortId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only at finalization for the same reason as in observeConversations: the bound
        // query serves every re-run.
        _statement.release();
      }
    });
  }

  @Override
  public Conversation findById(final Page.Id pageId, final User.Id userId) {
    final String _sql = "SELECT * from conversations WHERE page_id = ? AND user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp;
    _tmp = PageTypeConverter.fromId(pageId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = UserTypeConverter.fromId(userId);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // The assertion comes after binding but before any SQL runs, so a misuse throws before the
    // database is touched.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfLastReadByUserMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_by_user_message_id");
      final int _cursorIndexOfAssignedAgentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_agent_id");
      final int _cursorIndexOfAssignedAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_agent_name");
      final int _cursorIndexOfAutomationPausedUntilMs = CursorUtil.getColumnIndexOrThrow(_cursor, "automation_paused_until_ms");
      final int _cursorIndexOfLcChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "lc_channels");
      final int _cursorIndexOfTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_ms");
      final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar_url");
      final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfMsgDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_delivery_status");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_payload");
      final int _cursorIndexOfMsgLcChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_lc_channel");
      final int _cursorIndexOfMsgTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_timestamp_ms");
      final Conversation _result;
      // Only the first row is mapped; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final Conversation.Status _tmpStatus;
        _tmpStatus = ConversationTypeConverter.toStatus(_cursor.getInt(_cursorIndexOfStatus));
        final boolean _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead) != 0;
        final Message.Id _tmpLastReadByUserMessageId;
        _tmpLastReadByUserMessageId = MessageTypeConverter.toId(_cursor.getString(_cursorIndexOfLastReadByUserMessageId));
        final Agent.Id _tmpAssignedAgentId;
        _tmpAssignedAgentId = AgentTypeConverter.toId(_cursor.getString(_cursorIndexOfAssignedAgentId));
        final String _tmpAssignedAgentName;
        _tmpAssignedAgentName = _cursor.getString(_cursorIndexOfAssignedAgentName);
        final long _tmpAutomationPausedUntilMs;
        _tmpAutomationPausedUntilMs = _cursor.getLong(_cursorIndexOfAutomationPausedUntilMs);
        final List<LcChannel> _tmpLcChannels;
        _tmpLcChannels = ConversationTypeConverter.toLcChannels(_cursor.getString(_cursorIndexOfLcChannels));
        final long _tmpTimestampMs;
        _tmpTimestampMs = _cursor.getLong(_cursorIndexOfTimestampMs);
        final long _tmpSortId;
        _tmpSortId = _cursor.getLong(_cursorIndexOfSortId);
        final Conversation.Id _tmpId;
        if (! (_cursor.isNull(_cursorIndexOfPageId) && _cursor.isNull(_cursorIndexOfUserId))) {
          final Page.Id _tmp_2;
          _tmp_2 = PageTypeConverter.toId(_cursor.getString(_cursorIndexOfPageId));
          final User.Id _tmp_3;
          _tmp_3 = UserTypeConverter.toId(_cursor.getString(_cursorIndexOfUserId));
          _tmpId = new Conversation.Id(_tmp_2,_tmp_3);
        }  else  {
          _tmpId = null;
        }
        final SimpleUser _tmpUser;
        if (! (_cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfUserAvatarUrl) && _cursor.isNull(_cursorIndexOfUserStatus))) {
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfUserName);
          final String _tmpAvatarUrl;
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfUserAvatarUrl);
          final User.Status _tmpStatus_1;
          _tmpStatus_1 = UserTypeConverter.toStatus(_cursor.getString(_cursorIndexOfUserStatus));
          _tmpUser = new SimpleUser(_tmpName,_tmpAvatarUrl,_tmpStatus_1);
        }  else  {
          _tmpUser = null;
        }
        final LastMessage _tmpLastMessage;
        if (! (_cursor.isNull(_cursorIndexOfMsgId) && _cursor.isNull(_cursorIndexOfMsgDeliveryStatus) && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfMsgPayload) && _cursor.isNull(_cursorIndexOfMsgLcChannel) && _cursor.isNull(_cursorIndexOfMsgTimestampMs))) {
          final Message.Id _tmpId_1;
          _tmpId_1 = MessageTypeConverter.toId(_cursor.getString(_cursorIndexOfMsgId));
          final Message.DeliveryStatus _tmpDeliveryStatus;
          _tmpDeliveryStatus = MessageTypeConverter.toDeliveryStatus(_cursor.getInt(_cursorIndexOfMsgDeliveryStatus));
          final Message.Type _tmpType;
          _tmpType = MessageTypeConverter.toType(_cursor.getInt(_cursorIndexOfMsgType));
          final Payload _tmpPayload;
          _tmpPayload = MessageTypeConverter.toPayload(_cursor.getString(_cursorIndexOfMsgPayload));
          final int _tmpLcChannelId;
          _tmpLcChannelId = _cursor.getInt(_cursorIndexOfMsgLcChannel);
          final long _tmpTimestampMs_1;
          _tmpTimestampMs_1 = _cursor.getLong(_cursorIndexOfMsgTimestampMs);
          _tmpLastMessage = new LastMessage(_tmpId_1,_tmpDeliveryStatus,_tmpType,_tmpPayload,_tmpLcChannelId,_tmpTimestampMs_1);
        }  else  {
          _tmpLastMessage = null;
        }
        _result = new Conversation(_tmpId,_tmpUser,_tmpLastMessage,_tmpStatus,_tmpRead,_tmpLastReadByUserMessageId,_tmpAssignedAgentId,_tmpAssignedAgentName,_tmpAutomationPausedUntilMs,_tmpLcChannels,_tmpTimestampMs,_tmpSortId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the query object is released right after use, unlike in the Flow methods, because
      // nothing queries it again.
      _statement.release();
    }
  }

  @Override
  public List<Conversation> findByPageId(final Page.Id pageId) {
    final String _sql = "SELECT * from conversations WHERE page_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = PageTypeConverter.fromId(pageId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfLastReadByUserMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_by_user_message_id");
      final int _cursorIndexOfAssignedAgentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_agent_id");
      final int _cursorIndexOfAssignedAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_agent_name");
      final int _cursorIndexOfAutomationPausedUntilMs = CursorUtil.getColumnIndexOrThrow(_cursor, "automation_paused_until_ms");
      final int _cursorIndexOfLcChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "lc_channels");
      final int _cursorIndexOfTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_ms");
      final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar_url");
      final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfMsgDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_delivery_status");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_payload");
      final int _cursorIndexOfMsgLcChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_lc_channel");
      final int _cursorIndexOfMsgTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_timestamp_ms");
      // Returns an empty list, never null, when the page has no conversations.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Conversation _item;
        final Conversation.Status _tmpStatus;
        _tmpStatus = ConversationTypeConverter.toStatus(_cursor.getInt(_cursorIndexOfStatus));
        final boolean _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead) != 0;
        final Message.Id _tmpLastReadByUserMessageId;
        _tmpLastReadByUserMessageId = MessageTypeConverter.toId(_cursor.getString(_cursorIndexOfLastReadByUserMessageId));
        final Agent.Id _tmpAssignedAgentId;
        _tmpAssignedAgentId = AgentTypeConverter.toId(_cursor.getString(_cursorIndexOfAssignedAgentId));
        final String _tmpAssignedAgentName;
        _tmpAssignedAgentName = _cursor.getString(_cursorIndexOfAssignedAgentName);
        final long _tmpAutomationPausedUntilMs;
        _tmpAutomationPausedUntilMs = _cursor.getLong(_cursorIndexOfAutomationPausedUntilMs);
        final List<LcChannel> _tmpLcChannels;
        _tmpLcChannels = ConversationTypeConverter.toLcChannels(_cursor.getString(_cursorIndexOfLcChannels));
        final long _tmpTimestampMs;
        _tmpTimestampMs = _cursor.getLong(_cursorIndexOfTimestampMs);
        final long _tmpSortId;
        _tmpSortId = _cursor.getLong(_cursorIndexOfSortId);
        final Conversation.Id _tmpId;
        // Same rebuild rules as in the other readers: each nested object is null only when all of
        // its columns are NULL.
        if (! (_cursor.isNull(_cursorIndexOfPageId) && _cursor.isNull(_cursorIndexOfUserId))) {
          final Page.Id _tmp_1;
          _tmp_1 = PageTypeConverter.toId(_cursor.getString(_cursorIndexOfPageId));
          final User.Id _tmp_2;
          _tmp_2 = UserTypeConverter.toId(_cursor.getString(_cursorIndexOfUserId));
          _tmpId = new Conversation.Id(_tmp_1,_tmp_2);
        }  else  {
          _tmpId = null;
        }
        final SimpleUser _tmpUser;
        if (! (_cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfUserAvatarUrl) && _cursor.isNull(_cursorIndexOfUserStatus))) {
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfUserName);
          final String _tmpAvatarUrl;
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfUserAvatarUrl);
          final User.Status _tmpStatus_1;
          _tmpStatus_1 = UserTypeConverter.toStatus(_cursor.getString(_cursorIndexOfUserStatus));
          _tmpUser = new SimpleUser(_tmpName,_tmpAvatarUrl,_tmpStatus_1);
        }  else  {
          _tmpUser = null;
        }
        final LastMessage _tmpLastMessage;
        if (! (_cursor.isNull(_cursorIndexOfMsgId) && _cursor.isNull(_cursorIndexOfMsgDeliveryStatus) && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfMsgPayload) && _cursor.isNull(_cursorIndexOfMsgLcChannel) && _cursor.isNull(_cursorIndexOfMsgTimestampMs))) {
          final Message.Id _tmpId_1;
          _tmpId_1 = MessageTypeConverter.toId(_cursor.getString(_cursorIndexOfMsgId));
          final Message.DeliveryStatus _tmpDeliveryStatus;
          _tmpDeliveryStatus = MessageTypeConverter.toDeliveryStatus(_cursor.getInt(_cursorIndexOfMsgDeliveryStatus));
          final Message.Type _tmpType;
          _tmpType = MessageTypeConverter.toType(_cursor.getInt(_cursorIndexOfMsgType));
          final Payload _tmpPayload;
          _tmpPayload = MessageTypeConverter.toPayload(_cursor.getString(_cursorIndexOfMsgPayload));
          final int _tmpLcChannelId;
          _tmpLcChannelId = _cursor.getInt(_cursorIndexOfMsgLcChannel);
          final long _tmpTimestampMs_1;
          _tmpTimestampMs_1 = _cursor.getLong(_cursorIndexOfMsgTimestampMs);
          _tmpLastMessage = new LastMessage(_tmpId_1,_tmpDeliveryStatus,_tmpType,_tmpPayload,_tmpLcChannelId,_tmpTimestampMs_1);
        }  else  {
          _tmpLastMessage = null;
        }
        _item = new Conversation(_tmpId,_tmpUser,_tmpLastMessage,_tmpStatus,_tmpRead,_tmpLastReadByUserMessageId,_tmpAssignedAgentId,_tmpAssignedAgentName,_tmpAutomationPausedUntilMs,_tmpLcChannels,_tmpTimestampMs,_tmpSortId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled query is released, so the query object is not
      // handed back while its results are still open.
      _statement.release();
    }
  }
}
