/*
 * Produces UnsubscribeUC from a PageRepository provider for dependency injection. Resolution is
 * lazy: the factory stores the provider, and only get reads it and constructs a new use case, once
 * per call.
 */
package com.evrilin.domain.usecase;

import com.evrilin.data.repository.page.PageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnsubscribeUC_Factory implements Factory<UnsubscribeUC> {
  private final Provider<PageRepository> pageRepositoryProvider;

  public UnsubscribeUC_Factory(Provider<PageRepository> pageRepositoryProvider) {
    this.pageRepositoryProvider = pageRepositoryProvider;
  }

  @Override
  public UnsubscribeUC get() {
    // An exception thrown by the provider propagates out of get.
    return newInstance(pageRepositoryProvider.get());
  }

  public static UnsubscribeUC_Factory create(Provider<PageRepository> pageRepositoryProvider) {
    return new UnsubscribeUC_Factory(pageRepositoryProvider);
  }

  public static UnsubscribeUC newInstance(PageRepository pageRepository) {
    return new UnsubscribeUC(pageRepository);
  }
}
