/*
 * Inserts batches of User rows through Room, skipping any row whose key already exists. The
 * constructor builds one insertion adapter that holds the INSERT OR IGNORE statement and binds a
 * User's five columns, and insert runs that adapter over the whole list inside one transaction.
 */
package com.evrilin.data.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evrilin.data.db.converter.UserTypeConverter;
import com.evrilin.data.db.entity.User;

import java.util.List;

public final class UsersDao_Impl implements UsersDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  public UsersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `User` (`id`,`name`,`avatarUrl`,`gender`,`status`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindString(1, UserTypeConverter.fromId(value.getId()));
        stmt.bindString(2, value.getName());
        // The avatar URL and the converted gender can be null and are bound as SQL NULL; the id,
        // name and status are bound as strings with no null check.
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatarUrl());
        }
        final String _tmp = UserTypeConverter.fromGender(value.getGender());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindString(5, UserTypeConverter.fromStatus(value.getStatus()));
      }
    };
  }

  @Override
  public void insert(final List<User> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(users);
      // Without this mark, endTransaction rolls back every row of the batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
