/*
 * Builds SelectPageUC from app preferences for dependency injection; get reads the AppPrefs
 * provider on each call and returns a new use case wrapping that value.
 */
package com.evrilin.domain.usecase;

import com.evrilin.data.prefs.AppPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectPageUC_Factory implements Factory<SelectPageUC> {
  private final Provider<AppPrefs> prefsProvider;

  public SelectPageUC_Factory(Provider<AppPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SelectPageUC get() {
    return newInstance(prefsProvider.get());
  }

  public static SelectPageUC_Factory create(Provider<AppPrefs> prefsProvider) {
    return new SelectPageUC_Factory(prefsProvider);
  }

  /**
   * Takes an AppPrefs that is already resolved and bypasses the provider.
   */
  public static SelectPageUC newInstance(AppPrefs prefs) {
    return new SelectPageUC(prefs);
  }
}
