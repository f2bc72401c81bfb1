/*
 * Gives dependency injection a way to build ResumeAutomationUC. The factory holds a PageRepository
 * provider, and get resolves that provider and passes the repository to newInstance, which calls
 * the use case constructor. No instance is cached, so each get returns a separate object.
 */
package com.evrilin.domain.usecase;

import com.evrilin.data.repository.page.PageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResumeAutomationUC_Factory implements Factory<ResumeAutomationUC> {
  private final Provider<PageRepository> pageRepositoryProvider;

  public ResumeAutomationUC_Factory(Provider<PageRepository> pageRepositoryProvider) {
    this.pageRepositoryProvider = pageRepositoryProvider;
  }

  @Override
  public ResumeAutomationUC get() {
    return newInstance(pageRepositoryProvider.get());
  }

  public static ResumeAutomationUC_Factory create(Provider<PageRepository> pageRepositoryProvider) {
    return new ResumeAutomationUC_Factory(pageRepositoryProvider);
  }

  public static ResumeAutomationUC newInstance(PageRepository pageRepository) {
    return new ResumeAutomationUC(pageRepository);
  }
}
