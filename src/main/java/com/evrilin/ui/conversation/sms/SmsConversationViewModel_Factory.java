/*
 * Builds SmsConversationViewModel instances from providers for message observing, message sending,
 * marking a conversation read, and a CoroutineScope. The constructor and create only hold on to
 * the four providers. Every get() call pulls one value from each provider in declaration order and
 * forwards them to newInstance, which calls the view model constructor with the same argument
 * order.
 */
package com.evrilin.ui.conversation.sms;

import com.evrilin.domain.usecase.MarkConversationAsReadUC;
import com.evrilin.domain.usecase.SendMessagesUC;
import com.evrilin.domain.usecase.observe.ObserveMessagesUC;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SmsConversationViewModel_Factory implements Factory<SmsConversationViewModel> {
  private final Provider<ObserveMessagesUC> observeMessagesUCProvider;

  private final Provider<SendMessagesUC> sendMessageUCProvider;

  private final Provider<MarkConversationAsReadUC> markConversationAsReadUCProvider;

  /**
   * The CoroutineScope is injected rather than created here, so the view model receives whatever
   * scope the graph binds to CoroutineScope.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  public SmsConversationViewModel_Factory(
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
  public SmsConversationViewModel get() {
    // No instance is kept between calls: each get() makes a new view model. Any reuse across
    // configuration changes has to come from the caller that holds the result.
    return newInstance(observeMessagesUCProvider.get(), sendMessageUCProvider.get(), markConversationAsReadUCProvider.get(), appScopeProvider.get());
  }

  public static SmsConversationViewModel_Factory create(
      Provider<ObserveMessagesUC> observeMessagesUCProvider,
      Provider<SendMessagesUC> sendMessageUCProvider,
      Provider<MarkConversationAsReadUC> markConversationAsReadUCProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new SmsConversationViewModel_Factory(observeMessagesUCProvider, sendMessageUCProvider, markConversationAsReadUCProvider, appScopeProvider);
  }

  /**
   * newInstance accepts the dependencies themselves rather than providers, so callers can build a
   * view model outside a Dagger graph. Its signature must change together with the constructor.
   */
  public static SmsConversationViewModel newInstance(ObserveMessagesUC observeMessagesUC,
      SendMessagesUC sendMessageUC, MarkConversationAsReadUC markConversationAsReadUC,
      CoroutineScope appScope) {
    return new SmsConversationViewModel(observeMessagesUC, sendMessageUC, markConversationAsReadUC, appScope);
  }
}
