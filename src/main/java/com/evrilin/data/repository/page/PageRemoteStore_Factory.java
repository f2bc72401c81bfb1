/*
 * Builds PageRemoteStore objects for Dagger from four providers: PagesApi, ConversationsApi,
 * MessagesApi and a CoroutineDispatcher. create() and the constructor only store the providers.
 * The work happens in get(), which resolves all four and passes them to newInstance in the order
 * the store's constructor takes them. No instance is kept here, so each get() constructs a new
 * store.
 */
package com.evrilin.data.repository.page;

import com.evrilin.data.api.service.rest.ConversationsApi;
import com.evrilin.data.api.service.rest.MessagesApi;
import com.evrilin.data.api.service.rest.PagesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PageRemoteStore_Factory implements Factory<PageRemoteStore> {
  private final Provider<PagesApi> pagesApiProvider;

  private final Provider<ConversationsApi> conversationsApiProvider;

  private final Provider<MessagesApi> messagesApiProvider;

  private final Provider<CoroutineDispatcher> apiDispatcherProvider;

  public PageRemoteStore_Factory(Provider<PagesApi> pagesApiProvider,
      Provider<ConversationsApi> conversationsApiProvider,
      Provider<MessagesApi> messagesApiProvider,
      Provider<CoroutineDispatcher> apiDispatcherProvider) {
    this.pagesApiProvider = pagesApiProvider;
    this.conversationsApiProvider = conversationsApiProvider;
    this.messagesApiProvider = messagesApiProvider;
    this.apiDispatcherProvider = apiDispatcherProvider;
  }

  @Override
  public PageRemoteStore get() {
    // Providers are resolved left to right: pages, conversations, messages, then dispatcher. If
    // any provider throws, the later ones are not asked and no store is built.
    return newInstance(pagesApiProvider.get(), conversationsApiProvider.get(), messagesApiProvider.get(), apiDispatcherProvider.get());
  }

  public static PageRemoteStore_Factory create(Provider<PagesApi> pagesApiProvider,
      Provider<ConversationsApi> conversationsApiProvider,
      Provider<MessagesApi> messagesApiProvider,
      Provider<CoroutineDispatcher> apiDispatcherProvider) {
    return new PageRemoteStore_Factory(pagesApiProvider, conversationsApiProvider, messagesApiProvider, apiDispatcherProvider);
  }

  /**
   * Static entry that skips the providers, for callers that already hold all four dependencies.
   */
  public static PageRemoteStore newInstance(PagesApi pagesApi, ConversationsApi conversationsApi,
      MessagesApi messagesApi, CoroutineDispatcher apiDispatcher) {
    return new PageRemoteStore(pagesApi, conversationsApi, messagesApi, apiDispatcher);
  }
}
