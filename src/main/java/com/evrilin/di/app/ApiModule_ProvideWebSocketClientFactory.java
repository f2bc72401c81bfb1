/*
 * Builds the WebSocketClient binding from six dependencies: the WebSocketApi,
 * WebSocketCredentials, a Moshi instance, PageLocalStore, a CoroutineDispatcher and a
 * CoroutineScope. Each get() resolves all six providers in that order and hands the results to
 * ApiModule.provideWebSocketClient through the static provideWebSocketClient. That method turns a
 * null result into a NullPointerException. The factory keeps no instance, so whether callers share
 * one client depends on how the component wraps this factory.
 */
package com.evrilin.di.app;

import com.evrilin.data.api.service.ws.WebSocketApi;
import com.evrilin.data.api.service.ws.WebSocketClient;
import com.evrilin.data.api.service.ws.WebSocketCredentials;
import com.evrilin.data.repository.page.PageLocalStore;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class ApiModule_ProvideWebSocketClientFactory implements Factory<WebSocketClient> {
  private final Provider<WebSocketApi> apiProvider;

  private final Provider<WebSocketCredentials> credentialsProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<PageLocalStore> pageLocalStoreProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public ApiModule_ProvideWebSocketClientFactory(Provider<WebSocketApi> apiProvider,
      Provider<WebSocketCredentials> credentialsProvider, Provider<Moshi> moshiProvider,
      Provider<PageLocalStore> pageLocalStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<CoroutineScope> scopeProvider) {
    this.apiProvider = apiProvider;
    this.credentialsProvider = credentialsProvider;
    this.moshiProvider = moshiProvider;
    this.pageLocalStoreProvider = pageLocalStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public WebSocketClient get() {
    // All six providers are queried on every call, so if any of them builds fresh objects, each
    // client gets its own copies.
    return provideWebSocketClient(apiProvider.get(), credentialsProvider.get(), moshiProvider.get(), pageLocalStoreProvider.get(), dispatcherProvider.get(), scopeProvider.get());
  }

  public static ApiModule_ProvideWebSocketClientFactory create(Provider<WebSocketApi> apiProvider,
      Provider<WebSocketCredentials> credentialsProvider, Provider<Moshi> moshiProvider,
      Provider<PageLocalStore> pageLocalStoreProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<CoroutineScope> scopeProvider) {
    return new ApiModule_ProvideWebSocketClientFactory(apiProvider, credentialsProvider, moshiProvider, pageLocalStoreProvider, dispatcherProvider, scopeProvider);
  }

  /**
   * Callers that already hold all six dependencies can use this without providers, and the null
   * check still applies.
   */
  public static WebSocketClient provideWebSocketClient(WebSocketApi api,
      WebSocketCredentials credentials, Moshi moshi, PageLocalStore pageLocalStore,
      CoroutineDispatcher dispatcher, CoroutineScope scope) {
    return Preconditions.checkNotNull(ApiModule.provideWebSocketClient(api, credentials, moshi, pageLocalStore, dispatcher, scope),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
