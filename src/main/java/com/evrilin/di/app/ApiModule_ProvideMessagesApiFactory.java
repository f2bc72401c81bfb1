/*
 * Produces MessagesApi for Dagger from a Retrofit provider, which is the only thing the factory
 * stores. get() resolves Retrofit on each call and forwards it to ApiModule.provideMessagesApi
 * through the static method. A null return is turned into a NullPointerException with the given
 * message.
 */
package com.evrilin.di.app;

import com.evrilin.data.api.service.rest.MessagesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideMessagesApiFactory implements Factory<MessagesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideMessagesApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MessagesApi get() {
    return provideMessagesApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideMessagesApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideMessagesApiFactory(retrofitProvider);
  }

  public static MessagesApi provideMessagesApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideMessagesApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
