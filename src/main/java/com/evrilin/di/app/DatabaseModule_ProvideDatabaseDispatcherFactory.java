/*
 * Adapts an Executor into a CoroutineDispatcher through DatabaseModule.provideDatabaseDispatcher.
 * get() resolves the executor first, so the dispatcher is built from whichever Executor binding
 * the component supplies.
 */
package com.evrilin.di.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DatabaseModule_ProvideDatabaseDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final Provider<Executor> executorProvider;

  public DatabaseModule_ProvideDatabaseDispatcherFactory(Provider<Executor> executorProvider) {
    this.executorProvider = executorProvider;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideDatabaseDispatcher(executorProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseDispatcherFactory create(
      Provider<Executor> executorProvider) {
    return new DatabaseModule_ProvideDatabaseDispatcherFactory(executorProvider);
  }

  /**
   * A null dispatcher from DatabaseModule raises a NullPointerException with the message below
   * instead of being injected.
   */
  public static CoroutineDispatcher provideDatabaseDispatcher(Executor executor) {
    return Preconditions.checkNotNull(DatabaseModule.provideDatabaseDispatcher(executor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
