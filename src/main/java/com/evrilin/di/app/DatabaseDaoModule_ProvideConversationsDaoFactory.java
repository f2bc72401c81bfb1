/*
 * Exposes the ConversationsDao of the AppDatabase. get() resolves the database from dbProvider and
 * passes it to DatabaseDaoModule.provideConversationsDao via the static provideConversationsDao.
 * Nothing is cached here, and a null DAO is turned into a NullPointerException instead of being
 * returned.
 */
package com.evrilin.di.app;

import com.evrilin.data.db.AppDatabase;
import com.evrilin.data.db.dao.ConversationsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseDaoModule_ProvideConversationsDaoFactory implements Factory<ConversationsDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseDaoModule_ProvideConversationsDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ConversationsDao get() {
    // Calls dbProvider.get() afresh on each call, so sharing one database depends on that
    // provider.
    return provideConversationsDao(dbProvider.get());
  }

  public static DatabaseDaoModule_ProvideConversationsDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseDaoModule_ProvideConversationsDaoFactory(dbProvider);
  }

  public static ConversationsDao provideConversationsDao(AppDatabase db) {
    return Preconditions.checkNotNull(DatabaseDaoModule.provideConversationsDao(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
