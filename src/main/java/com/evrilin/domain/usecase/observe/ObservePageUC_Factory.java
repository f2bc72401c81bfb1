/*
 * Builds ObservePageUC objects from a PagesRepository, where the conversation and message
 * factories here use a PageRepository; get resolves it from the stored provider and passes it to
 * newInstance.
 */
package com.evrilin.domain.usecase.observe;

import com.evrilin.data.repository.pages.PagesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObservePageUC_Factory implements Factory<ObservePageUC> {
    private final Provider<PagesRepository> pagesRepositoryProvider;

    public ObservePageUC_Factory(Provider<PagesRepository> pagesRepositoryProvider) {
        this.pagesRepositoryProvider = pagesRepositoryProvider;
    }

    @Override
    public ObservePageUC get() {
        return newInstance(pagesRepositoryProvider.get());
    }

    public static ObservePageUC_Factory create(
            Provider<PagesRepository> pagesRepositoryProvider) {
        return new ObservePageUC_Factory(pagesRepositoryProvider);
    }

    /**
     * Direct construction path used by get; a caller that already holds a repository can call it
     * without any provider.
     */
    public static ObservePageUC newInstance(PagesRepository pagesRepository) {
        return new ObservePageUC(pagesRepository);
    }
}
