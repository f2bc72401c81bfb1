/*
 * Builds FbSdkInitializer objects for dependency injection, reading the ApiEndpoint from its
 * provider each time get is called.
 */
package com.evrilin.appinitializers;

import com.evrilin.data.api.ApiEndpoint;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FbSdkInitializer_Factory implements Factory<FbSdkInitializer> {
  private final Provider<ApiEndpoint> apiEndpointProvider;

  public FbSdkInitializer_Factory(Provider<ApiEndpoint> apiEndpointProvider) {
    this.apiEndpointProvider = apiEndpointProvider;
  }

  @Override
  public FbSdkInitializer get() {
    // The provider is resolved on every call, so each new initializer gets whatever endpoint the
    // provider yields at that moment; nothing is cached here.
    return newInstance(apiEndpointProvider.get());
  }

  public static FbSdkInitializer_Factory create(Provider<ApiEndpoint> apiEndpointProvider) {
    return new FbSdkInitializer_Factory(apiEndpointProvider);
  }

  public static FbSdkInitializer newInstance(ApiEndpoint apiEndpoint) {
    return new FbSdkInitializer(apiEndpoint);
  }
}
