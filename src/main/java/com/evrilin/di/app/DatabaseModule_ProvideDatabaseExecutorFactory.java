/*
 * Obtains the database Executor from the argument-free DatabaseModule.provideDatabaseExecutor and
 * null-checks the result.
 */
package com.evrilin.di.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class DatabaseModule_ProvideDatabaseExecutorFactory implements Factory<Executor> {
  @Override
  public Executor get() {
    // Each call reaches DatabaseModule again, so reuse of one executor is decided there or by
    // component scoping.
    return provideDatabaseExecutor();
  }

  public static DatabaseModule_ProvideDatabaseExecutorFactory create() {
    // With no fields to vary, create() returns the lazily built InstanceHolder singleton.
    return InstanceHolder.INSTANCE;
  }

  public static Executor provideDatabaseExecutor() {
    return Preconditions.checkNotNull(DatabaseModule.provideDatabaseExecutor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final DatabaseModule_ProvideDatabaseExecutorFactory INSTANCE = new DatabaseModule_ProvideDatabaseExecutorFactory();
  }
}
