/*
 * Sets a LiveChatFragment's prefs and factory fields from two Dagger providers. create wraps the
 * providers. Each injectMembers call gets one value per provider and assigns it through the
 * matching static helper, prefs before factory.
 */
package com.evrilin.ui.page;

import androidx.lifecycle.ViewModelProvider;

import com.evrilin.data.prefs.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveChatFragment_MembersInjector implements MembersInjector<LiveChatFragment> {
  private final Provider<AppPrefs> prefsProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public LiveChatFragment_MembersInjector(Provider<AppPrefs> prefsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.prefsProvider = prefsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<LiveChatFragment> create(Provider<AppPrefs> prefsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new LiveChatFragment_MembersInjector(prefsProvider, factoryProvider);
  }

  @Override
  public void injectMembers(LiveChatFragment instance) {
    // Providers are queried again for each fragment injected, so shared instances depend on their
    // scoping.
    injectPrefs(instance, prefsProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * These assign the fields directly, which needs them non-private and non-final on the fragment.
   */
  public static void injectPrefs(LiveChatFragment instance, AppPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFactory(LiveChatFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
