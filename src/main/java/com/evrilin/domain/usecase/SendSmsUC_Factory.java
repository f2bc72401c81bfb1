/*
 * Builds SendSmsUC from a PageRepository provider and an application CoroutineScope provider. get
 * resolves both and hands them to the constructor in that order. A new use case is made on each
 * call, while the repository and scope it receives are whatever their providers return, so their
 * sharing and lifetime are set by those bindings.
 */
package com.evrilin.domain.usecase;

import com.evrilin.data.repository.page.PageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SendSmsUC_Factory implements Factory<SendSmsUC> {
  private final Provider<PageRepository> pageRepositoryProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  public SendSmsUC_Factory(Provider<PageRepository> pageRepositoryProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.pageRepositoryProvider = pageRepositoryProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public SendSmsUC get() {
    return newInstance(pageRepositoryProvider.get(), appScopeProvider.get());
  }

  public static SendSmsUC_Factory create(Provider<PageRepository> pageRepositoryProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new SendSmsUC_Factory(pageRepositoryProvider, appScopeProvider);
  }

  public static SendSmsUC newInstance(PageRepository pageRepository, CoroutineScope appScope) {
    return new SendSmsUC(pageRepository, appScope);
  }
}
