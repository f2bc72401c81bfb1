/*
 * Supplies a CoroutineScope from the argument-free
 * AppModule.provideProcessLifecycleCoroutineScope. With no state to hold, one factory instance is
 * shared through InstanceHolder and returned by every create().
 */
package com.evrilin.di.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class AppModule_ProvideProcessLifecycleCoroutineScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideProcessLifecycleCoroutineScope();
  }

  public static AppModule_ProvideProcessLifecycleCoroutineScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideProcessLifecycleCoroutineScope() {
    // Each get() calls AppModule again, and whether the same scope comes back is decided by
    // AppModule.
    return Preconditions.checkNotNull(AppModule.provideProcessLifecycleCoroutineScope(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideProcessLifecycleCoroutineScopeFactory INSTANCE = new AppModule_ProvideProcessLifecycleCoroutineScopeFactory();
  }
}
