/*
 * Fills an FbConversationFragment's prefs and factory fields from two Dagger providers. The
 * constructor and create only store the providers. Each injectMembers call asks each provider for
 * a value and passes it to a static helper, prefs first and then factory.
 */
package com.evrilin.ui.conversation.fb;

import androidx.lifecycle.ViewModelProvider;

import com.evrilin.data.prefs.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FbConversationFragment_MembersInjector implements MembersInjector<FbConversationFragment> {
  private final Provider<AppPrefs> prefsProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public FbConversationFragment_MembersInjector(Provider<AppPrefs> prefsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.prefsProvider = prefsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<FbConversationFragment> create(Provider<AppPrefs> prefsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new FbConversationFragment_MembersInjector(prefsProvider, factoryProvider);
  }

  @Override
  public void injectMembers(FbConversationFragment instance) {
    // get() is called again on every injection, so whether fragments share one AppPrefs depends on
    // how the provider is scoped, not on this class.
    injectPrefs(instance, prefsProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * The static helpers assign the fields directly, so prefs and factory on the fragment must stay
   * non-private and non-final for this to compile.
   */
  public static void injectPrefs(FbConversationFragment instance, AppPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFactory(FbConversationFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
