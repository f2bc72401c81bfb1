/*
 * Supplies UserAgentInterceptor objects for dependency injection through one shared factory
 * instance that holds no state.
 */
package com.evrilin.data.api.interceptor;

import dagger.internal.Factory;

public final class UserAgentInterceptor_Factory implements Factory<UserAgentInterceptor> {
  private static final UserAgentInterceptor_Factory INSTANCE = new UserAgentInterceptor_Factory();

  @Override
  public UserAgentInterceptor get() {
    return newInstance();
  }

  public static UserAgentInterceptor_Factory create() {
    return INSTANCE;
  }

  public static UserAgentInterceptor newInstance() {
    // Builds a fresh interceptor on each call; none is reused.
    return new UserAgentInterceptor();
  }
}
