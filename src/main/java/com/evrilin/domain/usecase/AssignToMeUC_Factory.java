/*
 * Builds AssignToMeUC objects for dependency injection by pulling an AppPrefs and a PageRepository
 * from their providers and passing both to the use case's constructor. The providers are stored
 * unresolved and read only inside get, so each get call asks both providers again and builds a
 * fresh use case.
 */
package com.evrilin.domain.usecase;

import com.evrilin.data.prefs.AppPrefs;
import com.evrilin.data.repository.page.PageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssignToMeUC_Factory implements Factory<AssignToMeUC> {
  private final Provider<AppPrefs> prefsProvider;

  private final Provider<PageRepository> pageRepositoryProvider;

  public AssignToMeUC_Factory(Provider<AppPrefs> prefsProvider,
      Provider<PageRepository> pageRepositoryProvider) {
    this.prefsProvider = prefsProvider;
    this.pageRepositoryProvider = pageRepositoryProvider;
  }

  @Override
  public AssignToMeUC get() {
    // The preferences come first and the page repository second, which is the order the
    // constructor called in newInstance expects.
    return newInstance(prefsProvider.get(), pageRepositoryProvider.get());
  }

  public static AssignToMeUC_Factory create(Provider<AppPrefs> prefsProvider,
      Provider<PageRepository> pageRepositoryProvider) {
    return new AssignToMeUC_Factory(prefsProvider, pageRepositoryProvider);
  }

  public static AssignToMeUC newInstance(AppPrefs prefs, PageRepository pageRepository) {
    return new AssignToMeUC(prefs, pageRepository);
  }
}
