/*
 * Exposes the CoroutineDispatcher from ApiModule.provideWebSocketDispatcher, which takes no
 * arguments, so the factory has no fields.
 */
package com.evrilin.di.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ApiModule_ProvideWebSocketDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideWebSocketDispatcher();
  }

  public static ApiModule_ProvideWebSocketDispatcherFactory create() {
    // The factory is stateless, so create() hands out one shared instance, built lazily on first
    // access of InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideWebSocketDispatcher() {
    return Preconditions.checkNotNull(ApiModule.provideWebSocketDispatcher(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ApiModule_ProvideWebSocketDispatcherFactory INSTANCE = new ApiModule_ProvideWebSocketDispatcherFactory();
  }
}
