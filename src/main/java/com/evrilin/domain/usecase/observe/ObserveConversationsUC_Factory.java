/*
 * Produces ObserveConversationsUC objects on demand: each get call asks the held provider for a
 * PageRepository and passes it to newInstance, so every call returns a distinct use case. Whether
 * those use cases share one repository is decided by how the provider is scoped.
 */
package com.evrilin.domain.usecase.observe;

import com.evrilin.data.repository.page.PageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObserveConversationsUC_Factory implements Factory<ObserveConversationsUC> {
    private final Provider<PageRepository> pageRepositoryProvider;

    public ObserveConversationsUC_Factory(Provider<PageRepository> pageRepositoryProvider) {
        this.pageRepositoryProvider = pageRepositoryProvider;
    }

    @Override
    public ObserveConversationsUC get() {
        return newInstance(pageRepositoryProvider.get());
    }

    public static ObserveConversationsUC_Factory create(
            Provider<PageRepository> pageRepositoryProvider) {
        // Only wraps the provider, and nothing is resolved until get is called.
        return new ObserveConversationsUC_Factory(pageRepositoryProvider);
    }

    public static ObserveConversationsUC newInstance(PageRepository pageRepository) {
        return new ObserveConversationsUC(pageRepository);
    }
}
