/*
 * Exposes ApiModule.provideApiDispatcher() to Dagger as a CoroutineDispatcher factory. The factory
 * has no state, so create() returns one shared instance. Both get() and the static method forward
 * to the module and reject a null result.
 */
package com.evrilin.di.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ApiModule_ProvideApiDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideApiDispatcher();
  }

  public static ApiModule_ProvideApiDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideApiDispatcher() {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(ApiModule.provideApiDispatcher(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    static final ApiModule_ProvideApiDispatcherFactory INSTANCE = new ApiModule_ProvideApiDispatcherFactory();
  }
}
