/*
 * Builds PageLocalStore objects for Dagger from two providers, one for an AppDatabase and one for
 * a CoroutineDispatcher. create() and the constructor only store the providers. get() resolves
 * both and hands them to newInstance, which calls the constructor directly. Nothing is cached, so
 * each get() builds a fresh store.
 */
package com.evrilin.data.repository.page;

import com.evrilin.data.db.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PageLocalStore_Factory implements Factory<PageLocalStore> {
  private final Provider<AppDatabase> dbProvider;

  private final Provider<CoroutineDispatcher> dbDispatcherProvider;

  public PageLocalStore_Factory(Provider<AppDatabase> dbProvider,
      Provider<CoroutineDispatcher> dbDispatcherProvider) {
    this.dbProvider = dbProvider;
    this.dbDispatcherProvider = dbDispatcherProvider;
  }

  @Override
  public PageLocalStore get() {
    // Java evaluates arguments left to right, so the database provider is resolved before the
    // dispatcher provider.
    return newInstance(dbProvider.get(), dbDispatcherProvider.get());
  }

  public static PageLocalStore_Factory create(Provider<AppDatabase> dbProvider,
      Provider<CoroutineDispatcher> dbDispatcherProvider) {
    return new PageLocalStore_Factory(dbProvider, dbDispatcherProvider);
  }

  public static PageLocalStore newInstance(AppDatabase db, CoroutineDispatcher dbDispatcher) {
    return new PageLocalStore(db, dbDispatcher);
  }
}
