/*
 * Produces LogoutApi for Dagger. get() resolves Retrofit from its provider and hands it to
 * ApiModule.provideLogoutApi, and the static variant takes Retrofit directly. A null from the
 * module fails fast with a NullPointerException, so callers never receive a null LogoutApi.
 */
package com.evrilin.di.app;

import com.evrilin.data.api.service.rest.LogoutApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideLogoutApiFactory implements Factory<LogoutApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideLogoutApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LogoutApi get() {
    return provideLogoutApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideLogoutApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideLogoutApiFactory(retrofitProvider);
  }

  public static LogoutApi provideLogoutApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideLogoutApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
