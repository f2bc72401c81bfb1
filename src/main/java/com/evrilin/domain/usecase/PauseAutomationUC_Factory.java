/*
 * Produces PauseAutomationUC for dependency injection from a single PageRepository provider. The
 * provider is not read until get runs, so creating the factory does not resolve a repository, and
 * every get call yields a new use case.
 */
package com.evrilin.domain.usecase;

import com.evrilin.data.repository.page.PageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PauseAutomationUC_Factory implements Factory<PauseAutomationUC> {
  private final Provider<PageRepository> pageRepositoryProvider;

  public PauseAutomationUC_Factory(Provider<PageRepository> pageRepositoryProvider) {
    this.pageRepositoryProvider = pageRepositoryProvider;
  }

  @Override
  public PauseAutomationUC get() {
    // Any exception from the repository provider passes through unchanged.
    return newInstance(pageRepositoryProvider.get());
  }

  public static PauseAutomationUC_Factory create(Provider<PageRepository> pageRepositoryProvider) {
    return new PauseAutomationUC_Factory(pageRepositoryProvider);
  }

  public static PauseAutomationUC newInstance(PageRepository pageRepository) {
    return new PauseAutomationUC(pageRepository);
  }
}
