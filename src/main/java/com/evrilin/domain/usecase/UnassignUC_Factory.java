/*
 * Provides UnassignUC for dependency injection: the stored PageRepository provider is resolved in
 * get and passed to newInstance, which constructs the use case, so each call returns a new object.
 */
package com.evrilin.domain.usecase;

import com.evrilin.data.repository.page.PageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnassignUC_Factory implements Factory<UnassignUC> {
  private final Provider<PageRepository> pageRepositoryProvider;

  public UnassignUC_Factory(Provider<PageRepository> pageRepositoryProvider) {
    this.pageRepositoryProvider = pageRepositoryProvider;
  }

  @Override
  public UnassignUC get() {
    return newInstance(pageRepositoryProvider.get());
  }

  public static UnassignUC_Factory create(Provider<PageRepository> pageRepositoryProvider) {
    return new UnassignUC_Factory(pageRepositoryProvider);
  }

  /**
   * A caller that already holds a repository can use this to skip the provider step.
   */
  public static UnassignUC newInstance(PageRepository pageRepository) {
    return new UnassignUC(pageRepository);
  }
}
