/*
 * Turns an AppDatabase into its AgentsDao by calling DatabaseDaoModule.provideAgentsDao, with a
 * null check on the result.
 */
package com.evrilin.di.app;

import com.evrilin.data.db.AppDatabase;
import com.evrilin.data.db.dao.AgentsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds AgentsDao, obtained from AppDatabase through provideAgentsDao, so consumers request
 * AgentsDao. The database provider is resolved on every get().
 */
public final class DatabaseDaoModule_ProvideAgentsDaoFactory implements Factory<AgentsDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseDaoModule_ProvideAgentsDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AgentsDao get() {
    // Requires the AppDatabase binding to be resolvable, and any exception raised while obtaining
    // the database propagates out of get().
    return provideAgentsDao(dbProvider.get());
  }

  public static DatabaseDaoModule_ProvideAgentsDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseDaoModule_ProvideAgentsDaoFactory(dbProvider);
  }

  /**
   * Static form for use without a Provider. It throws NullPointerException with the message below
   * if DatabaseDaoModule returns null.
   */
  public static AgentsDao provideAgentsDao(AppDatabase db) {
    return Preconditions.checkNotNull(DatabaseDaoModule.provideAgentsDao(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
