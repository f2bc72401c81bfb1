/*
 * Builds the AppDatabase from a Context and an Executor. get() resolves contextProvider and then
 * executorProvider, and passes both to DatabaseModule.provideDatabase through the static
 * provideDatabase, which throws NullPointerException if the module returns null. The factory
 * caches nothing, so unless the component scopes this binding, each get() makes another
 * DatabaseModule.provideDatabase call.
 */
package com.evrilin.di.app;

import android.content.Context;

import com.evrilin.data.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  private final Provider<Executor> executorProvider;

  public DatabaseModule_ProvideDatabaseFactory(Provider<Context> contextProvider,
      Provider<Executor> executorProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public AppDatabase get() {
    // Because of this evaluation order, a failure while resolving the context stops the executor
    // from being resolved at all.
    return provideDatabase(contextProvider.get(), executorProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> contextProvider,
      Provider<Executor> executorProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider, executorProvider);
  }

  public static AppDatabase provideDatabase(Context context, Executor executor) {
    return Preconditions.checkNotNull(DatabaseModule.provideDatabase(context, executor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
