/*
 * Exposes ApiModule.provideApiEndpoint() to Dagger through one shared stateless factory. Every
 * get() calls the module again and throws a NullPointerException on a null result.
 */
package com.evrilin.di.app;

import com.evrilin.data.api.ApiEndpoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideApiEndpointFactory implements Factory<ApiEndpoint> {
  @Override
  public ApiEndpoint get() {
    return provideApiEndpoint();
  }

  public static ApiModule_ProvideApiEndpointFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiEndpoint provideApiEndpoint() {
    return Preconditions.checkNotNull(ApiModule.provideApiEndpoint(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this holder only when create() first reads INSTANCE, so the single factory
   * is built lazily and once.
   */
  private static final class InstanceHolder {
    static final ApiModule_ProvideApiEndpointFactory INSTANCE = new ApiModule_ProvideApiEndpointFactory();
  }
}
