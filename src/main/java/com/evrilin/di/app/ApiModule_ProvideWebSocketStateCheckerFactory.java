/*
 * Wraps a WebSocketClient into a WebSocketStateChecker via ApiModule.provideWebSocketStateChecker.
 * Each get() asks clientProvider for a client first, so building a checker also triggers whatever
 * construction the client binding needs.
 */
package com.evrilin.di.app;

import com.evrilin.data.api.service.ws.WebSocketClient;
import com.evrilin.data.api.service.ws.WebSocketStateChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideWebSocketStateCheckerFactory implements Factory<WebSocketStateChecker> {
  private final Provider<WebSocketClient> clientProvider;

  public ApiModule_ProvideWebSocketStateCheckerFactory(Provider<WebSocketClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public WebSocketStateChecker get() {
    return provideWebSocketStateChecker(clientProvider.get());
  }

  public static ApiModule_ProvideWebSocketStateCheckerFactory create(
      Provider<WebSocketClient> clientProvider) {
    return new ApiModule_ProvideWebSocketStateCheckerFactory(clientProvider);
  }

  public static WebSocketStateChecker provideWebSocketStateChecker(WebSocketClient client) {
    // Rejects a null checker with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(ApiModule.provideWebSocketStateChecker(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
