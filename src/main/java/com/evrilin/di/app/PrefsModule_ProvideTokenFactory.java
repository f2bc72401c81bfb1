/*
 * Provides a String from the static PrefsModule.provideToken, resolving AppPrefs on each get(). No
 * null check wraps the call, so whatever provideToken returns, including null, reaches the
 * injection site.
 */
package com.evrilin.di.app;

import com.evrilin.data.prefs.AppPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefsModule_ProvideTokenFactory implements Factory<String> {
  private final Provider<AppPrefs> prefsProvider;

  public PrefsModule_ProvideTokenFactory(Provider<AppPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public String get() {
    return provideToken(prefsProvider.get());
  }

  public static PrefsModule_ProvideTokenFactory create(Provider<AppPrefs> prefsProvider) {
    return new PrefsModule_ProvideTokenFactory(prefsProvider);
  }

  public static String provideToken(AppPrefs prefs) {
    return PrefsModule.provideToken(prefs);
  }
}
