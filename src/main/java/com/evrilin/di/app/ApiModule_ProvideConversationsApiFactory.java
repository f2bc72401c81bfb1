/*
 * Produces ConversationsApi for Dagger by passing a Retrofit instance to
 * ApiModule.provideConversationsApi. get() resolves the Retrofit provider on each call and
 * forwards it, while the static method lets callers supply Retrofit directly. A null result from
 * the module raises a NullPointerException with the given message.
 */
package com.evrilin.di.app;

import com.evrilin.data.api.service.rest.ConversationsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideConversationsApiFactory implements Factory<ConversationsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideConversationsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConversationsApi get() {
    return provideConversationsApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideConversationsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideConversationsApiFactory(retrofitProvider);
  }

  public static ConversationsApi provideConversationsApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideConversationsApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
