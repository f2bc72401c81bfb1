/*
 * Fills two fields of an already constructed SignInActivity. injectMembers() takes one value from
 * each stored provider and hands it to a static setter that assigns the field directly. Either
 * setter can also be called on its own to set just one field.
 */
package com.evrilin.ui.signin;

import androidx.lifecycle.ViewModelProvider;

import com.evrilin.data.prefs.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {
  private final Provider<AppPrefs> prefsProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public SignInActivity_MembersInjector(Provider<AppPrefs> prefsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.prefsProvider = prefsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<SignInActivity> create(Provider<AppPrefs> prefsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new SignInActivity_MembersInjector(prefsProvider, factoryProvider);
  }

  @Override
  public void injectMembers(SignInActivity instance) {
    // Prefs are assigned before the factory, and each field takes whatever its provider returns,
    // including null.
    injectPrefs(instance, prefsProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectPrefs(SignInActivity instance, AppPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFactory(SignInActivity instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
