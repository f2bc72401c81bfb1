/*
 * Supplies UsersDao from the AppDatabase via DatabaseDaoModule.provideUsersDao. get() resolves
 * dbProvider each time, and the static provideUsersDao rejects a null result.
 */
package com.evrilin.di.app;

import com.evrilin.data.db.AppDatabase;
import com.evrilin.data.db.dao.UsersDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseDaoModule_ProvideUsersDaoFactory implements Factory<UsersDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseDaoModule_ProvideUsersDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UsersDao get() {
    return provideUsersDao(dbProvider.get());
  }

  /**
   * create() returns a new factory on each call because this factory holds a provider, unlike the
   * argument-free factories that share one instance.
   */
  public static DatabaseDaoModule_ProvideUsersDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseDaoModule_ProvideUsersDaoFactory(dbProvider);
  }

  public static UsersDao provideUsersDao(AppDatabase db) {
    return Preconditions.checkNotNull(DatabaseDaoModule.provideUsersDao(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
