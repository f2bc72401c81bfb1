/*
 * Produces AuthApi for Dagger by passing Retrofit to ApiModule.provideSignInApi. get() resolves
 * Retrofit on each call, and the static method accepts it directly. A null from the module raises
 * a NullPointerException with the given message instead of reaching callers.
 */
package com.evrilin.di.app;

import com.evrilin.data.api.service.rest.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSignInApiFactory implements Factory<AuthApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideSignInApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    return provideSignInApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideSignInApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideSignInApiFactory(retrofitProvider);
  }

  public static AuthApi provideSignInApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideSignInApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
