/*
 * Creates ObserveMessagesUC objects for injection, resolving one PageRepository per get call and
 * building the use case around it through newInstance.
 */
package com.evrilin.domain.usecase.observe;

import com.evrilin.data.repository.page.PageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObserveMessagesUC_Factory implements Factory<ObserveMessagesUC> {
    private final Provider<PageRepository> pageRepositoryProvider;

    public ObserveMessagesUC_Factory(Provider<PageRepository> pageRepositoryProvider) {
        this.pageRepositoryProvider = pageRepositoryProvider;
    }

    @Override
    public ObserveMessagesUC get() {
        // The repository is fetched on each call rather than once in the constructor, so every
        // call sees whatever the provider currently returns.
        return newInstance(pageRepositoryProvider.get());
    }

    public static ObserveMessagesUC_Factory create(
            Provider<PageRepository> pageRepositoryProvider) {
        return new ObserveMessagesUC_Factory(pageRepositoryProvider);
    }

    public static ObserveMessagesUC newInstance(PageRepository pageRepository) {
        return new ObserveMessagesUC(pageRepository);
    }
}
