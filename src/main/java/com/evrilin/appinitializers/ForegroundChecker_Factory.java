/*
 * Supplies ForegroundChecker objects for dependency injection through one shared factory instance
 * that holds no state.
 */
package com.evrilin.appinitializers;

import dagger.internal.Factory;

public final class ForegroundChecker_Factory implements Factory<ForegroundChecker> {
  private static final ForegroundChecker_Factory INSTANCE = new ForegroundChecker_Factory();

  @Override
  public ForegroundChecker get() {
    // Each call builds a fresh object; none is reused.
    return newInstance();
  }

  public static ForegroundChecker_Factory create() {
    return INSTANCE;
  }

  public static ForegroundChecker newInstance() {
    return new ForegroundChecker();
  }
}
