/*
 * Builds LiveChatViewModel instances from providers of a WebSocketClient, a page-selection use
 * case, a pages observer and a CoroutineScope. The constructor and create only store the
 * providers. Each get() call draws one value from each provider and forwards them to newInstance,
 * which calls the view model constructor in the same order.
 */
package com.evrilin.ui.page;

import com.evrilin.data.api.service.ws.WebSocketClient;
import com.evrilin.domain.usecase.SelectPageUC;
import com.evrilin.domain.usecase.observe.ObservePagesUC;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LiveChatViewModel_Factory implements Factory<LiveChatViewModel> {
  /**
   * The same WebSocketClient reaches each view model only if its provider is scoped to return one
   * instance. An unscoped provider gives each new view model its own client.
   */
  private final Provider<WebSocketClient> webSocketClientProvider;

  private final Provider<SelectPageUC> selectPageUCProvider;

  private final Provider<ObservePagesUC> observePagesUCProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  public LiveChatViewModel_Factory(Provider<WebSocketClient> webSocketClientProvider,
      Provider<SelectPageUC> selectPageUCProvider,
      Provider<ObservePagesUC> observePagesUCProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.webSocketClientProvider = webSocketClientProvider;
    this.selectPageUCProvider = selectPageUCProvider;
    this.observePagesUCProvider = observePagesUCProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public LiveChatViewModel get() {
    // No view model is cached, so every get() call constructs a new one.
    return newInstance(webSocketClientProvider.get(), selectPageUCProvider.get(), observePagesUCProvider.get(), appScopeProvider.get());
  }

  public static LiveChatViewModel_Factory create(Provider<WebSocketClient> webSocketClientProvider,
      Provider<SelectPageUC> selectPageUCProvider,
      Provider<ObservePagesUC> observePagesUCProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new LiveChatViewModel_Factory(webSocketClientProvider, selectPageUCProvider, observePagesUCProvider, appScopeProvider);
  }

  /**
   * Accepts dependencies directly instead of providers, so its parameters must match the view
   * model constructor.
   */
  public static LiveChatViewModel newInstance(WebSocketClient webSocketClient,
      SelectPageUC selectPageUC, ObservePagesUC observePagesUC, CoroutineScope appScope) {
    return new LiveChatViewModel(webSocketClient, selectPageUC, observePagesUC, appScope);
  }
}
