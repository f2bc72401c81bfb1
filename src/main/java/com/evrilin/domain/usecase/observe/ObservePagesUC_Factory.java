/*
 * Supplies ObservePagesUC objects: get obtains a PagesRepository from the held provider and
 * constructs a new use case with it through newInstance.
 */
package com.evrilin.domain.usecase.observe;

import com.evrilin.data.repository.pages.PagesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObservePagesUC_Factory implements Factory<ObservePagesUC> {
    private final Provider<PagesRepository> pagesRepositoryProvider;

    public ObservePagesUC_Factory(Provider<PagesRepository> pagesRepositoryProvider) {
        this.pagesRepositoryProvider = pagesRepositoryProvider;
    }

    @Override
    public ObservePagesUC get() {
        return newInstance(pagesRepositoryProvider.get());
    }

    public static ObservePagesUC_Factory create(
            Provider<PagesRepository> pagesRepositoryProvider) {
        // Stores the provider only and defers resolution to each later get call, so creating the
        // factory does not touch the repository.
        return new ObservePagesUC_Factory(pagesRepositoryProvider);
    }

    public static ObservePagesUC newInstance(PagesRepository pagesRepository) {
        return new ObservePagesUC(pagesRepository);
    }
}
