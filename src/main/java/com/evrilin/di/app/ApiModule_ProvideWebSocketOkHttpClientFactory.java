/*
 * Produces an OkHttpClient through ApiModule.provideWebSocketOkHttpClient, feeding it the
 * HttpLoggingInterceptor resolved from the provider on each get(). The static
 * provideWebSocketOkHttpClient can also be called directly with an interceptor and enforces the
 * same non-null result.
 */
package com.evrilin.di.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_ProvideWebSocketOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public ApiModule_ProvideWebSocketOkHttpClientFactory(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideWebSocketOkHttpClient(loggingInterceptorProvider.get());
  }

  public static ApiModule_ProvideWebSocketOkHttpClientFactory create(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new ApiModule_ProvideWebSocketOkHttpClientFactory(loggingInterceptorProvider);
  }

  public static OkHttpClient provideWebSocketOkHttpClient(
      HttpLoggingInterceptor loggingInterceptor) {
    // A null client from ApiModule is reported as a NullPointerException carrying this message
    // instead of being injected.
    return Preconditions.checkNotNull(ApiModule.provideWebSocketOkHttpClient(loggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
