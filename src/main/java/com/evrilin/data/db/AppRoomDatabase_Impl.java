/*
 * Room's database implementation: it defines the schema for five tables, opens SQLite through the
 * configured open helper factory, and lazily builds one instance of each DAO. createOpenHelper
 * wires a RoomOpenHelper delegate whose callbacks create, drop and open the schema; onOpen records
 * the open database and starts invalidation tracking, which the DAO flows rely on to re-query.
 * TABLES is the shared list that dropping, clearing and the invalidation tracker all iterate.
 */
package com.evrilin.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evrilin.data.db.dao.AgentsDao;
import com.evrilin.data.db.dao.AgentsDao_Impl;
import com.evrilin.data.db.dao.ConversationsDao;
import com.evrilin.data.db.dao.ConversationsDao_Impl;
import com.evrilin.data.db.dao.MessagesDao;
import com.evrilin.data.db.dao.MessagesDao_Impl;
import com.evrilin.data.db.dao.PagesDao;
import com.evrilin.data.db.dao.PagesDao_Impl;
import com.evrilin.data.db.dao.UsersDao;
import com.evrilin.data.db.dao.UsersDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * The tables of the five entities. Message ids are stored with INTEGER affinity, so MIN, MAX,
 * ORDER BY and comparisons on them are numeric.
 */
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  /**
   * Each name must match a CREATE TABLE statement below, including the lowercase conversations;
   * dropping, clearing and invalidation tracking use only this list, so a table missing from it is
   * never dropped, cleared or observed.
   */
  private static final String[] TABLES = {"Page", "Agent", "User", "conversations", "Message"};

  /**
   * The DAO fields are volatile so that the double-checked locking in the getters publishes a
   * fully constructed DAO to other threads.
   */
  private volatile PagesDao _pagesDao;

  private volatile AgentsDao _agentsDao;

  private volatile UsersDao _usersDao;

  private volatile ConversationsDao _conversationsDao;

  private volatile MessagesDao _messagesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1; RoomOpenHelper calls its callbacks below on create,
    // drop, open and migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Page` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `alias` TEXT NOT NULL, `link` TEXT, `captionStatus` TEXT NOT NULL, `proStatus` TEXT NOT NULL, `avatarUrl` TEXT, `openThreadCount` INTEGER NOT NULL, `muted` INTEGER NOT NULL, `channel` TEXT NOT NULL, `inboxPosition` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Agent` (`id` TEXT NOT NULL, `name` TEXT, `avatarUrl` TEXT, `personaName` TEXT, `personaAvatarUrl` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `avatarUrl` TEXT, `gender` TEXT, `status` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Each conversation is keyed by page and user; every msg_ column is nullable, so a
        // conversation row can exist with no last message.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`status` INTEGER NOT NULL, `read` INTEGER NOT NULL, `last_read_by_user_message_id` INTEGER NOT NULL, `assigned_agent_id` TEXT, `assigned_agent_name` TEXT NOT NULL, `automation_paused_until_ms` INTEGER NOT NULL, `lc_channels` TEXT NOT NULL, `timestamp_ms` INTEGER NOT NULL, `sort_id` INTEGER NOT NULL, `page_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `user_name` TEXT NOT NULL, `user_avatar_url` TEXT, `user_status` TEXT NOT NULL, `msg_id` INTEGER, `msg_delivery_status` INTEGER, `msg_type` INTEGER, `msg_payload` TEXT, `msg_lc_channel` INTEGER, `msg_timestamp_ms` INTEGER, PRIMARY KEY(`page_id`, `user_id`))");
        // A message row is keyed by conversation, id and blockIndex, so one id can span several
        // rows that differ only in blockIndex.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER NOT NULL, `blockIndex` INTEGER NOT NULL, `clientId` TEXT, `pageId` TEXT NOT NULL, `userId` TEXT NOT NULL, `sender_id` TEXT, `sender_avatarUrl` TEXT, `deliveryStatus` INTEGER NOT NULL, `type` INTEGER NOT NULL, `metaType` TEXT NOT NULL, `payload` TEXT NOT NULL, `lcChannel` INTEGER NOT NULL, `timestampMs` INTEGER NOT NULL, `sortId` INTEGER NOT NULL, PRIMARY KEY(`pageId`, `userId`, `id`, `blockIndex`))");
        // SQLite treats NULLs as distinct in a unique index, so any number of rows with a null
        // clientId may share a blockIndex; only rows with an equal non-null clientId and an equal
        // blockIndex collide.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Message_clientId_blockIndex` ON `Message` (`clientId`, `blockIndex`)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops every listed table, and only after that do registered callbacks get
        // onDestructiveMigration.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and change tracking is set up before the registered
        // callbacks run, so those callbacks see a database whose tracking is already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5f1c2b7e9a3d4c6b8e0f1a2b3c4d5e6f", "a1b2c3d4e5f60718293a4b5c6d7e8f90");
    // The callback goes into the helper configuration under Room's configured database name, and
    // the configured factory builds the actual open helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The schema has no FTS shadow tables and no views, so both maps are empty and the tracker
    // watches only the base tables in TABLES.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Deleting from every table is blocking I/O, so calls from the main thread are refused.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction: either every table is emptied or, on failure, none is.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends so the freed pages are reclaimed;
      // VACUUM is skipped while an outer transaction is still open, because SQLite cannot vacuum
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PagesDao getPagesDao() {
    // Double-checked locking: the unsynchronized null check keeps later calls lock-free, and the
    // second check inside the lock stops two threads from each building a DAO. The other getters
    // follow the same pattern.
    if (_pagesDao == null) {
      synchronized (this) {
        if (_pagesDao == null) _pagesDao = new PagesDao_Impl(this);
      }
    }
    return _pagesDao;
  }

  @Override
  public AgentsDao getAgentsDao() {
    if (_agentsDao == null) {
      synchronized (this) {
        if (_agentsDao == null) _agentsDao = new AgentsDao_Impl(this);
      }
    }
    return _agentsDao;
  }

  @Override
  public UsersDao getUsersDao() {
    if (_usersDao == null) {
      synchronized (this) {
        if (_usersDao == null) _usersDao = new UsersDao_Impl(this);
      }
    }
    return _usersDao;
  }

  @Override
  public ConversationsDao getConversationsDao() {
    if (_conversationsDao == null) {
      synchronized (this) {
        if (_conversationsDao == null) _conversationsDao = new ConversationsDao_Impl(this);
      }
    }
    return _conversationsDao;
  }

  @Override
  public MessagesDao getMessagesDao() {
    if (_messagesDao == null) {
      synchronized (this) {
        if (_messagesDao == null) _messagesDao = new MessagesDao_Impl(this);
      }
    }
    return _messagesDao;
  }
}
