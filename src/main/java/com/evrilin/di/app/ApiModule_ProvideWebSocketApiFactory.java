/*
 * Supplies WebSocketApi instances by delegating to ApiModule.provideWebSocketApi. Each get() pulls
 * an Application, an OkHttpClient and an AppPrefs from the three providers and passes them through
 * the static provideWebSocketApi, which rejects a null result. No instance is cached here, so
 * every get() call reaches ApiModule again.
 */
package com.evrilin.di.app;

import android.app.Application;

import com.evrilin.data.api.service.ws.WebSocketApi;
import com.evrilin.data.prefs.AppPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideWebSocketApiFactory implements Factory<WebSocketApi> {
  private final Provider<Application> applicationProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AppPrefs> prefsProvider;

  public ApiModule_ProvideWebSocketApiFactory(Provider<Application> applicationProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<AppPrefs> prefsProvider) {
    this.applicationProvider = applicationProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public WebSocketApi get() {
    // Java evaluates the arguments left to right, so the providers are resolved in the order
    // application, client, prefs.
    return provideWebSocketApi(applicationProvider.get(), okHttpClientProvider.get(), prefsProvider.get());
  }

  public static ApiModule_ProvideWebSocketApiFactory create(
      Provider<Application> applicationProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<AppPrefs> prefsProvider) {
    return new ApiModule_ProvideWebSocketApiFactory(applicationProvider, okHttpClientProvider, prefsProvider);
  }

  public static WebSocketApi provideWebSocketApi(Application application,
      OkHttpClient okHttpClient, AppPrefs prefs) {
    // checkNotNull throws a NullPointerException carrying this message if ApiModule returns null.
    return Preconditions.checkNotNull(ApiModule.provideWebSocketApi(application, okHttpClient, prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
