package com.evrilin.di.app;

import com.evrilin.data.db.AppDatabase;
import com.evrilin.data.db.dao.AgentsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds AgentsDao, obtained from AppDatabase through provideManagersDao, so consumers request
 * AgentsDao. The database provider is resolved on every get().
 */
public final class DatabaseDaoModule_ProvideManagersDaoFactory implements Factory<AgentsDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseDaoModule_ProvideManagersDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AgentsDao get() {
    return provideManagersDao(dbProvider.get());
  }

  public static DatabaseDaoModule_ProvideManagersDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseDaoModule_ProvideManagersDaoFactory(dbProvider);
  }

  /**
   * A null from the module throws NullPointerException instead of returning.
   */
  public static AgentsDao provideManagersDao(AppDatabase db) {
    return Preconditions.checkNotNull(DatabaseDaoModule.provideManagersDao(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
