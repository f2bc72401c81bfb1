/*
 * Provides a String by calling provideToken on a PrefsModule.Companion instance, using AppPrefs
 * from the provider. Unlike the other factories, this one holds the companion object itself and
 * performs no null check, so a null from provideToken is passed on as is.
 */
package com.evrilin.di.app;

import com.evrilin.data.prefs.AppPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefsModule_Companion_ProvideTokenFactory implements Factory<String> {
  private final PrefsModule.Companion module;

  private final Provider<AppPrefs> prefsProvider;

  public PrefsModule_Companion_ProvideTokenFactory(PrefsModule.Companion module,
      Provider<AppPrefs> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public String get() {
    return provideToken(module, prefsProvider.get());
  }

  public static PrefsModule_Companion_ProvideTokenFactory create(PrefsModule.Companion module,
      Provider<AppPrefs> prefsProvider) {
    return new PrefsModule_Companion_ProvideTokenFactory(module, prefsProvider);
  }

  /**
   * $this is the companion instance on which provideToken is invoked.
   */
  public static String provideToken(PrefsModule.Companion $this, AppPrefs prefs) {
    return $this.provideToken(prefs);
  }
}
