/*
 * Produces PagesApi for Dagger from a Retrofit provider. get() resolves Retrofit and passes it to
 * ApiModule.providePagesApi, and the static method serves callers already holding Retrofit. A null
 * from the module triggers a NullPointerException. PagesRemoteStore_Factory and
 * PageRemoteStore_Factory both take this type as a dependency.
 */
package com.evrilin.di.app;

import com.evrilin.data.api.service.rest.PagesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidePagesApiFactory implements Factory<PagesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidePagesApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PagesApi get() {
    return providePagesApi(retrofitProvider.get());
  }

  public static ApiModule_ProvidePagesApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidePagesApiFactory(retrofitProvider);
  }

  public static PagesApi providePagesApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.providePagesApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
