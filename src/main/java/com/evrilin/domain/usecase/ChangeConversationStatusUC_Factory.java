/*
 * Supplies ChangeConversationStatusUC instances to dependency injection by wrapping one
 * PageRepository provider that is read lazily. Each get call fetches a repository and constructs a
 * new use case; whether that repository is shared depends on how its provider is scoped.
 */
package com.evrilin.domain.usecase;

import com.evrilin.data.repository.page.PageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeConversationStatusUC_Factory implements Factory<ChangeConversationStatusUC> {
  private final Provider<PageRepository> pageRepositoryProvider;

  public ChangeConversationStatusUC_Factory(Provider<PageRepository> pageRepositoryProvider) {
    this.pageRepositoryProvider = pageRepositoryProvider;
  }

  @Override
  public ChangeConversationStatusUC get() {
    // Nothing is cached here, so two get calls yield two distinct use case objects.
    return newInstance(pageRepositoryProvider.get());
  }

  public static ChangeConversationStatusUC_Factory create(
      Provider<PageRepository> pageRepositoryProvider) {
    return new ChangeConversationStatusUC_Factory(pageRepositoryProvider);
  }

  public static ChangeConversationStatusUC newInstance(PageRepository pageRepository) {
    return new ChangeConversationStatusUC(pageRepository);
  }
}
