/*
 * Supplies PagesDao by resolving AppDatabase from dbProvider on each get() and handing it to
 * DatabaseDaoModule.providePagesDao through the static providePagesDao.
 */
package com.evrilin.di.app;

import com.evrilin.data.db.AppDatabase;
import com.evrilin.data.db.dao.PagesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseDaoModule_ProvidePagesDaoFactory implements Factory<PagesDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseDaoModule_ProvidePagesDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PagesDao get() {
    return providePagesDao(dbProvider.get());
  }

  public static DatabaseDaoModule_ProvidePagesDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseDaoModule_ProvidePagesDaoFactory(dbProvider);
  }

  public static PagesDao providePagesDao(AppDatabase db) {
    // Follows the same null rule as the other DAO bindings: a null PagesDao ends in a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(DatabaseDaoModule.providePagesDao(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
