/*
 * Supplies TimberInitializer objects for dependency injection; create returns one shared stateless
 * factory.
 */
package com.evrilin.appinitializers;

import dagger.internal.Factory;

public final class TimberInitializer_Factory implements Factory<TimberInitializer> {
  private static final TimberInitializer_Factory INSTANCE = new TimberInitializer_Factory();

  @Override
  public TimberInitializer get() {
    // No caching: every get builds a new object.
    return newInstance();
  }

  public static TimberInitializer_Factory create() {
    return INSTANCE;
  }

  public static TimberInitializer newInstance() {
    return new TimberInitializer();
  }
}
