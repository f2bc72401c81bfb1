/*
 * Builds ConversationListViewModel instances from one Dagger provider of ObserveConversationsUC.
 * create and the constructor only store the provider. Each get() call draws a use case from it and
 * forwards it to newInstance.
 */
package com.evrilin.ui.page;

import com.evrilin.domain.usecase.observe.ObserveConversationsUC;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationListViewModel_Factory implements Factory<ConversationListViewModel> {
  private final Provider<ObserveConversationsUC> observeConversationsUCProvider;

  public ConversationListViewModel_Factory(
      Provider<ObserveConversationsUC> observeConversationsUCProvider) {
    this.observeConversationsUCProvider = observeConversationsUCProvider;
  }

  @Override
  public ConversationListViewModel get() {
    // Every call constructs a new view model, and this class caches none.
    return newInstance(observeConversationsUCProvider.get());
  }

  public static ConversationListViewModel_Factory create(
      Provider<ObserveConversationsUC> observeConversationsUCProvider) {
    return new ConversationListViewModel_Factory(observeConversationsUCProvider);
  }

  /**
   * Takes the use case directly, so a view model can be made without Dagger.
   */
  public static ConversationListViewModel newInstance(
      ObserveConversationsUC observeConversationsUC) {
    return new ConversationListViewModel(observeConversationsUC);
  }
}
