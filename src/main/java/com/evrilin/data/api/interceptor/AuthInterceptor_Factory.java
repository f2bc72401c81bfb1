/*
 * Builds AuthInterceptor objects for dependency injection, giving each one the token provider
 * itself rather than a resolved token.
 */
package com.evrilin.data.api.interceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<String> tokenProvider;

  public AuthInterceptor_Factory(Provider<String> tokenProvider) {
    this.tokenProvider = tokenProvider;
  }

  @Override
  public AuthInterceptor get() {
    // The provider is passed unresolved, so the interceptor can read the token when it needs it
    // rather than once at construction.
    return newInstance(tokenProvider);
  }

  public static AuthInterceptor_Factory create(Provider<String> tokenProvider) {
    return new AuthInterceptor_Factory(tokenProvider);
  }

  public static AuthInterceptor newInstance(Provider<String> tokenProvider) {
    return new AuthInterceptor(tokenProvider);
  }
}
