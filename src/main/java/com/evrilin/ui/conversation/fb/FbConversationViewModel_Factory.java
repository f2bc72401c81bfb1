/*
 * Builds FbConversationViewModel instances from four Dagger providers: a message observer, a
 * message sender, a mark-as-read use case and a CoroutineScope. The constructor and create only
 * store the providers and draw nothing from them. Each get() call takes one value from every
 * provider and hands the four values to newInstance, which passes them to the view model's
 * constructor in the same order.
 */
package com.evrilin.ui.conversation.fb;

import com.evrilin.domain.usecase.MarkConversationAsReadUC;
import com.evrilin.domain.usecase.SendMessagesUC;
import com.evrilin.domain.usecase.observe.ObserveMessagesUC;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class FbConversationViewModel_Factory implements Factory<FbConversationViewModel> {
  private final Provider<ObserveMessagesUC> observeMessagesUCProvider;

  private final Provider<SendMessagesUC> sendMessageUCProvider;

  private final Provider<MarkConversationAsReadUC> markConversationAsReadUCProvider;

  /**
   * The scope comes in as a constructor argument like the use cases do, so the view model receives
   * whatever CoroutineScope the graph binds.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  public FbConversationViewModel_Factory(
      Provider<ObserveMessagesUC> observeMessagesUCProvider,
      Provider<SendMessagesUC> sendMessageUCProvider,
      Provider<MarkConversationAsReadUC> markConversationAsReadUCProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.observeMessagesUCProvider = observeMessagesUCProvider;
    this.sendMessageUCProvider = sendMessageUCProvider;
    this.markConversationAsReadUCProvider = markConversationAsReadUCProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public FbConversationViewModel get() {
    // Nothing is cached here, so each get() call makes a new view model; two calls give two
    // distinct instances even when the providers return shared use cases.
    return newInstance(observeMessagesUCProvider.get(), sendMessageUCProvider.get(), markConversationAsReadUCProvider.get(), appScopeProvider.get());
  }

  public static FbConversationViewModel_Factory create(
      Provider<ObserveMessagesUC> observeMessagesUCProvider,
      Provider<SendMessagesUC> sendMessageUCProvider,
      Provider<MarkConversationAsReadUC> markConversationAsReadUCProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new FbConversationViewModel_Factory(observeMessagesUCProvider, sendMessageUCProvider, markConversationAsReadUCProvider, appScopeProvider);
  }

  /**
   * newInstance takes ready-made dependencies instead of providers, so a view model can be built
   * without a Dagger graph. Its parameter list must match the view model constructor.
   */
  public static FbConversationViewModel newInstance(ObserveMessagesUC observeMessagesUC,
      SendMessagesUC sendMessageUC, MarkConversationAsReadUC markConversationAsReadUC,
      CoroutineScope appScope) {
    return new FbConversationViewModel(observeMessagesUC, sendMessageUC, markConversationAsReadUC, appScope);
  }
}
