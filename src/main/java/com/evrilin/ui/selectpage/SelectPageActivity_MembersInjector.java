/*
 * Dagger member injection for SelectPageActivity: the constructor or create keeps the two
 * providers, and injectMembers takes one value from each and passes it to the static inject
 * methods, which write the fields directly. The static methods can also be called on their own
 * with a value already at hand, without going through the providers.
 */
package com.evrilin.ui.selectpage;

import androidx.lifecycle.ViewModelProvider;

import com.evrilin.data.prefs.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the prefs and factory fields of an already constructed SelectPageActivity. Those fields must
 * be visible to this package for the assignments to compile.
 */
public final class SelectPageActivity_MembersInjector implements MembersInjector<SelectPageActivity> {
  private final Provider<AppPrefs> prefsProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public SelectPageActivity_MembersInjector(Provider<AppPrefs> prefsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.prefsProvider = prefsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<SelectPageActivity> create(Provider<AppPrefs> prefsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new SelectPageActivity_MembersInjector(prefsProvider, factoryProvider);
  }

  @Override
  public void injectMembers(SelectPageActivity instance) {
    // The providers are read on each call rather than at construction, so each activity injected
    // gets whatever its provider hands out at that moment.
    injectPrefs(instance, prefsProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectPrefs(SelectPageActivity instance, AppPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFactory(SelectPageActivity instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
