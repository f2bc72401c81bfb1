/*
 * Builds the Retrofit instance for Dagger from three providers: the ApiEndpoint used as the base,
 * the OkHttpClient and the Converter.Factory. get() resolves them in that order and passes them to
 * ApiModule.provideRetrofit, while the static method lets callers bypass providers. The API
 * factories in this package, such as those for PagesApi and MessagesApi, each take a Retrofit
 * provider and call the module with its result.
 */
package com.evrilin.di.app;

import com.evrilin.data.api.ApiEndpoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<ApiEndpoint> baseApiEndpointProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public ApiModule_ProvideRetrofitFactory(Provider<ApiEndpoint> baseApiEndpointProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.baseApiEndpointProvider = baseApiEndpointProvider;
    this.httpClientProvider = httpClientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Providers resolve left to right, so the endpoint is fetched before the client and the
    // converter. Any exception stops the chain and no Retrofit is built.
    return provideRetrofit(baseApiEndpointProvider.get(), httpClientProvider.get(), converterFactoryProvider.get());
  }

  public static ApiModule_ProvideRetrofitFactory create(
      Provider<ApiEndpoint> baseApiEndpointProvider, Provider<OkHttpClient> httpClientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new ApiModule_ProvideRetrofitFactory(baseApiEndpointProvider, httpClientProvider, converterFactoryProvider);
  }

  public static Retrofit provideRetrofit(ApiEndpoint baseApiEndpoint, OkHttpClient httpClient,
      Converter.Factory converterFactory) {
    return Preconditions.checkNotNull(ApiModule.provideRetrofit(baseApiEndpoint, httpClient, converterFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
