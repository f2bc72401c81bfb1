/*
 * Supplies Retrofit's Converter.Factory for Dagger, built by
 * ApiModule.provideRetrofitConverterFactory from a Moshi instance. get() resolves Moshi from its
 * provider on each call and forwards it. A null from the module becomes a NullPointerException.
 * ApiModule_ProvideRetrofitFactory takes a provider of this type as one of its three inputs.
 */
package com.evrilin.di.app;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class ApiModule_ProvideRetrofitConverterFactoryFactory implements Factory<Converter.Factory> {
  private final Provider<Moshi> moshiProvider;

  public ApiModule_ProvideRetrofitConverterFactoryFactory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Converter.Factory get() {
    return provideRetrofitConverterFactory(moshiProvider.get());
  }

  public static ApiModule_ProvideRetrofitConverterFactoryFactory create(
      Provider<Moshi> moshiProvider) {
    return new ApiModule_ProvideRetrofitConverterFactoryFactory(moshiProvider);
  }

  public static Converter.Factory provideRetrofitConverterFactory(Moshi moshi) {
    return Preconditions.checkNotNull(ApiModule.provideRetrofitConverterFactory(moshi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
