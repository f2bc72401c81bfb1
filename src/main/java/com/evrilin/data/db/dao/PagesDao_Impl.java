/*
 * Room DAO for the Page table, pairing writes through shared prepared statements with reads that
 * all convert rows through readPage. Each single-statement write asserts it is not in a suspending
 * transaction, acquires its pooled statement, runs it in a transaction and releases it in finally.
 * The lookup by id reads once, while the two flows each keep one bound query and re-run it
 * whenever the Page table is invalidated.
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

import com.evrilin.data.db.converter.PageTypeConverter;
import com.evrilin.data.db.entity.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Reads and writes the Page table. Statements are bound by position, in the placeholder order of
 * each query text.
 */
public final class PagesDao_Impl implements PagesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Page> __insertionAdapterOfPage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMuteState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOpenThreadCount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPage = new EntityInsertionAdapter<Page>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: a page whose id is already stored keeps its old name, statuses, counts and
        // position; only new ids are added.
        return "INSERT OR IGNORE INTO `Page` (`id`,`name`,`alias`,`link`,`captionStatus`,`proStatus`,`avatarUrl`,`openThreadCount`,`muted`,`channel`,`inboxPosition`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Page value) {
        stmt.bindString(1, PageTypeConverter.fromId(value.getId()));
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getAlias());
        if (value.getLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLink());
        }
        // Caption and pro status are stored as the converter's strings; observePages compares
        // captionStatus against the same converter output, so both sides must stay in step.
        stmt.bindString(5, PageTypeConverter.fromCaptionStatus(value.getCaptionStatus()));
        stmt.bindString(6, PageTypeConverter.fromProStatus(value.getProStatus()));
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatarUrl());
        }
        stmt.bindLong(8, value.getOpenThreadCount());
        // Booleans are stored as 0 or 1; readPage turns any nonzero value back into true.
        stmt.bindLong(9, value.getMuted() ? 1 : 0);
        stmt.bindString(10, value.getChannel());
        stmt.bindLong(11, value.getInboxPosition());
      }
    };
    this.__preparedStmtOfUpdateMuteState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Page SET muted = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateOpenThreadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Page SET openThreadCount = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Page";
      }
    };
  }

  @Override
  public void insert(final List<Page> pages) {
    // All pages go in one transaction, so a failure adds none of them.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPage.insert(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMuteState(final Page.Id pageId, final boolean muted) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMuteState.acquire();
    // Muted is bound as 1 or 0, the same encoding the insert uses.
    _stmt.bindLong(1, muted ? 1 : 0);
    _stmt.bindString(2, PageTypeConverter.fromId(pageId));
    // An id with no row updates nothing and raises no error.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMuteState.release(_stmt);
    }
  }

  @Override
  public void updateOpenThreadCount(final Page.Id pageId, final int openThreadCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpenThreadCount.acquire();
    _stmt.bindLong(1, openThreadCount);
    _stmt.bindString(2, PageTypeConverter.fromId(pageId));
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOpenThreadCount.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Removes every page row in one statement; the Page flows then re-query, and observePage emits
    // null.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Page findById(final Page.Id pageId) {
    // id is the primary key, so at most one row matches; no row gives null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Page WHERE id = ?", 1);
    _statement.bindString(1, PageTypeConverter.fromId(pageId));
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? readPage(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<Page>> observePages(final Page.CaptionStatus captionStatus) {
    // Unmuted pages (0) sort before muted ones (1), each group by ascending inboxPosition: A
    // unmuted at 3, B muted at 1 and C unmuted at 1 come out as C, A, B.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Page WHERE captionStatus = ? ORDER BY muted, inboxPosition", 1);
    _statement.bindString(1, PageTypeConverter.fromCaptionStatus(captionStatus));
    // Observes the whole Page table, so any write to it, even to pages with another caption
    // status, triggers a re-query.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"Page"}, new Callable<List<Page>>() {
      @Override
      public List<Page> call() throws Exception {
        // The read is wrapped in a transaction so that each list reflects one state of the table.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<Page> _result = new ArrayList<Page>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              _result.add(readPage(_cursor));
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

      // Released only when the callable is garbage collected, because each re-query reuses the
      // bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Page> observePage(final Page.Id pageId) {
    // Bound once with this pageId; every emission re-runs the same query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Page WHERE id = ?", 1);
    _statement.bindString(1, PageTypeConverter.fromId(pageId));
    return CoroutinesRoom.createFlow(__db, true, new String[]{"Page"}, new Callable<Page>() {
      @Override
      public Page call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Emits null while the page is absent, including after it is deleted, so collectors
            // must handle null.
            final Page _result = _cursor.moveToFirst() ? readPage(_cursor) : null;
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Columns are looked up by name per row; link and avatarUrl may come back null, while the other
   * string columns are NOT NULL in the schema.
   */
  private static Page readPage(final Cursor _cursor) {
    return new Page(
        PageTypeConverter.toId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id"))),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "alias")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "link")),
        PageTypeConverter.toCaptionStatus(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "captionStatus"))),
        PageTypeConverter.toProStatus(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "proStatus"))),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "openThreadCount")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "muted")) != 0,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "channel")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "inboxPosition")));
  }
}
