/*
 * Supplies ObserveConversationUC objects to the injection graph: get pulls a PageRepository from
 * the stored provider and hands it to newInstance, which constructs a fresh use case each time.
 */
package com.evrilin.domain.usecase.observe;

import com.evrilin.data.repository.page.PageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObserveConversationUC_Factory implements Factory<ObserveConversationUC> {
    private final Provider<PageRepository> pageRepositoryProvider;

    public ObserveConversationUC_Factory(Provider<PageRepository> pageRepositoryProvider) {
        this.pageRepositoryProvider = pageRepositoryProvider;
    }

    @Override
    public ObserveConversationUC get() {
        return newInstance(pageRepositoryProvider.get());
    }

    public static ObserveConversationUC_Factory create(
            Provider<PageRepository> pageRepositoryProvider) {
        return new ObserveConversationUC_Factory(pageRepositoryProvider);
    }

    /**
     * Constructs the use case directly from an already resolved repository without touching any
     * provider; get also goes through here.
     */
    public static ObserveConversationUC newInstance(PageRepository pageRepository) {
        return new ObserveConversationUC(pageRepository);
    }
}
