/*
 * Creates SendMessagesUC from a PageRepository and an application CoroutineScope, and holds both
 * as providers until get runs. The scope is passed in rather than created here, so any coroutine
 * started in it is bound to that injected scope's lifetime rather than to the caller's. Each get
 * builds a new use case.
 */
package com.evrilin.domain.usecase;

import com.evrilin.data.repository.page.PageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SendMessagesUC_Factory implements Factory<SendMessagesUC> {
  private final Provider<PageRepository> pageRepositoryProvider;

  /**
   * The field is typed as a plain CoroutineScope, so which scope is supplied is fixed by the
   * binding behind this provider.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  public SendMessagesUC_Factory(Provider<PageRepository> pageRepositoryProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.pageRepositoryProvider = pageRepositoryProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public SendMessagesUC get() {
    return newInstance(pageRepositoryProvider.get(), appScopeProvider.get());
  }

  public static SendMessagesUC_Factory create(Provider<PageRepository> pageRepositoryProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new SendMessagesUC_Factory(pageRepositoryProvider, appScopeProvider);
  }

  public static SendMessagesUC newInstance(PageRepository pageRepository, CoroutineScope appScope) {
    return new SendMessagesUC(pageRepository, appScope);
  }
}
