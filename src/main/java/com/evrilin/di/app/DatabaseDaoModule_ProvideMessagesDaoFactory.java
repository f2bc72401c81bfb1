/*
 * Exposes the MessagesDao of the AppDatabase through DatabaseDaoModule.provideMessagesDao. get()
 * resolves the database on each call and forwards it through the static provideMessagesDao, which
 * throws NullPointerException if the module returns null. The factory keeps no instance of its
 * own.
 */
package com.evrilin.di.app;

import com.evrilin.data.db.AppDatabase;
import com.evrilin.data.db.dao.MessagesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseDaoModule_ProvideMessagesDaoFactory implements Factory<MessagesDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseDaoModule_ProvideMessagesDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public MessagesDao get() {
    return provideMessagesDao(dbProvider.get());
  }

  public static DatabaseDaoModule_ProvideMessagesDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseDaoModule_ProvideMessagesDaoFactory(dbProvider);
  }

  /**
   * Can be called directly with an AppDatabase, bypassing dbProvider.
   */
  public static MessagesDao provideMessagesDao(AppDatabase db) {
    return Preconditions.checkNotNull(DatabaseDaoModule.provideMessagesDao(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
