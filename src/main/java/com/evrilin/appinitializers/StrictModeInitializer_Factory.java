/*
 * Supplies StrictModeInitializer objects for dependency injection through one shared factory
 * instance that holds no state.
 */
package com.evrilin.appinitializers;

import dagger.internal.Factory;

public final class StrictModeInitializer_Factory implements Factory<StrictModeInitializer> {
  private static final StrictModeInitializer_Factory INSTANCE = new StrictModeInitializer_Factory();

  @Override
  public StrictModeInitializer get() {
    return newInstance();
  }

  public static StrictModeInitializer_Factory create() {
    return INSTANCE;
  }

  public static StrictModeInitializer newInstance() {
    // Returns a new object on every call; nothing is cached here.
    return new StrictModeInitializer();
  }
}
