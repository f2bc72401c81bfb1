/*
 * Builds PagesLocalStore objects for Dagger from an AppDatabase provider and a CoroutineDispatcher
 * provider. get() resolves the database, then the dispatcher, and hands both to newInstance, which
 * calls the constructor directly. This class caches nothing, so repeated get() calls each produce
 * a new store.
 */
package com.evrilin.data.repository.pages;

import com.evrilin.data.db.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PagesLocalStore_Factory implements Factory<PagesLocalStore> {
  private final Provider<AppDatabase> dbProvider;

  private final Provider<CoroutineDispatcher> dbDispatcherProvider;

  public PagesLocalStore_Factory(Provider<AppDatabase> dbProvider,
      Provider<CoroutineDispatcher> dbDispatcherProvider) {
    this.dbProvider = dbProvider;
    this.dbDispatcherProvider = dbDispatcherProvider;
  }

  @Override
  public PagesLocalStore get() {
    return newInstance(dbProvider.get(), dbDispatcherProvider.get());
  }

  public static PagesLocalStore_Factory create(Provider<AppDatabase> dbProvider,
      Provider<CoroutineDispatcher> dbDispatcherProvider) {
    return new PagesLocalStore_Factory(dbProvider, dbDispatcherProvider);
  }

  /**
   * Callable without providers when both dependencies are already at hand.
   */
  public static PagesLocalStore newInstance(AppDatabase db, CoroutineDispatcher dbDispatcher) {
    return new PagesLocalStore(db, dbDispatcher);
  }
}
