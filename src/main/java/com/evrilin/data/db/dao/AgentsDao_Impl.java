/*
 * Batch-inserts Agent rows: insert wraps the adapter's per-row inserts in one transaction, so a
 * failing row rolls back the whole batch.
 */
package com.evrilin.data.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evrilin.data.db.converter.AgentTypeConverter;
import com.evrilin.data.db.entity.Agent;

import java.util.List;

public final class AgentsDao_Impl implements AgentsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Agent> __insertionAdapterOfAgent;

  public AgentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAgent = new EntityInsertionAdapter<Agent>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE keeps an existing row whose id matches, so inserting an agent again does not
        // update its name or avatars.
        return "INSERT OR IGNORE INTO `Agent` (`id`,`name`,`avatarUrl`,`personaName`,`personaAvatarUrl`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Agent value) {
        stmt.bindString(1, AgentTypeConverter.fromId(value.getId()));
        // The four nullable columns are bound in query order starting at placeholder 2; for
        // example personaName, at array index 2, goes to placeholder 4, and as NULL when it is
        // null.
        final String[] _values = {value.getName(), value.getAvatarUrl(), value.getPersonaName(), value.getPersonaAvatarUrl()};
        for (int _i = 0; _i < _values.length; _i++) {
          if (_values[_i] == null) {
            stmt.bindNull(_i + 2);
          } else {
            stmt.bindString(_i + 2, _values[_i]);
          }
        }
      }
    };
  }

  @Override
  public void insert(final List<Agent> agents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAgent.insert(agents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
