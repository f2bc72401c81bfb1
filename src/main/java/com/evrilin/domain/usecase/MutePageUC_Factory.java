/*
 * Supplies MutePageUC through dependency injection: the constructor keeps a PageRepository
 * provider, and get resolves it and builds a new use case each time it is called.
 */
package com.evrilin.domain.usecase;

import com.evrilin.data.repository.page.PageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MutePageUC_Factory implements Factory<MutePageUC> {
  private final Provider<PageRepository> pageRepositoryProvider;

  public MutePageUC_Factory(Provider<PageRepository> pageRepositoryProvider) {
    this.pageRepositoryProvider = pageRepositoryProvider;
  }

  @Override
  public MutePageUC get() {
    return newInstance(pageRepositoryProvider.get());
  }

  public static MutePageUC_Factory create(Provider<PageRepository> pageRepositoryProvider) {
    return new MutePageUC_Factory(pageRepositoryProvider);
  }

  /**
   * This static path serves callers that already hold a repository, and it skips the provider
   * entirely.
   */
  public static MutePageUC newInstance(PageRepository pageRepository) {
    return new MutePageUC(pageRepository);
  }
}
