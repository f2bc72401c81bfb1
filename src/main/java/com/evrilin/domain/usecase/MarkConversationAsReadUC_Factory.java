/*
 * Provides MarkConversationAsReadUC to dependency injection by wrapping a PageRepository provider.
 * The provider is stored when the factory is built and read only inside get, which then builds a
 * fresh use case; newInstance does the same from a repository that is already resolved.
 */
package com.evrilin.domain.usecase;

import com.evrilin.data.repository.page.PageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkConversationAsReadUC_Factory implements Factory<MarkConversationAsReadUC> {
  private final Provider<PageRepository> pageRepositoryProvider;

  public MarkConversationAsReadUC_Factory(Provider<PageRepository> pageRepositoryProvider) {
    this.pageRepositoryProvider = pageRepositoryProvider;
  }

  @Override
  public MarkConversationAsReadUC get() {
    // The provider is resolved on every call, so the repository is whatever its binding returns at
    // that moment.
    return newInstance(pageRepositoryProvider.get());
  }

  public static MarkConversationAsReadUC_Factory create(
      Provider<PageRepository> pageRepositoryProvider) {
    return new MarkConversationAsReadUC_Factory(pageRepositoryProvider);
  }

  public static MarkConversationAsReadUC newInstance(PageRepository pageRepository) {
    return new MarkConversationAsReadUC(pageRepository);
  }
}
