/*
 * Derives WebSocketCredentials from AppPrefs by passing the prefs resolved on each get() to
 * ApiModule.provideWebSocketCredentials. The static helper wraps that call in a null check, so a
 * null from ApiModule surfaces as a NullPointerException rather than an injected null.
 */
package com.evrilin.di.app;

import com.evrilin.data.api.service.ws.WebSocketCredentials;
import com.evrilin.data.prefs.AppPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideWebSocketCredentialsFactory implements Factory<WebSocketCredentials> {
  private final Provider<AppPrefs> prefsProvider;

  public ApiModule_ProvideWebSocketCredentialsFactory(Provider<AppPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public WebSocketCredentials get() {
    // Prefs are resolved at call time, so the credentials are built from whatever AppPrefs the
    // provider yields when get() runs.
    return provideWebSocketCredentials(prefsProvider.get());
  }

  public static ApiModule_ProvideWebSocketCredentialsFactory create(
      Provider<AppPrefs> prefsProvider) {
    return new ApiModule_ProvideWebSocketCredentialsFactory(prefsProvider);
  }

  public static WebSocketCredentials provideWebSocketCredentials(AppPrefs prefs) {
    return Preconditions.checkNotNull(ApiModule.provideWebSocketCredentials(prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
