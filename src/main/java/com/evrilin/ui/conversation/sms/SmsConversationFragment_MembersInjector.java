/*
 * Sets an SmsConversationFragment's prefs and factory fields from two Dagger providers. create
 * just wraps the providers. injectMembers reads one value from each provider per call and assigns
 * it through the matching static helper, prefs before factory.
 */
package com.evrilin.ui.conversation.sms;

import androidx.lifecycle.ViewModelProvider;

import com.evrilin.data.prefs.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsConversationFragment_MembersInjector implements MembersInjector<SmsConversationFragment> {
  private final Provider<AppPrefs> prefsProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public SmsConversationFragment_MembersInjector(Provider<AppPrefs> prefsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.prefsProvider = prefsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<SmsConversationFragment> create(
      Provider<AppPrefs> prefsProvider, Provider<ViewModelProvider.Factory> factoryProvider) {
    return new SmsConversationFragment_MembersInjector(prefsProvider, factoryProvider);
  }

  @Override
  public void injectMembers(SmsConversationFragment instance) {
    // Each injection asks the providers again, so whether two fragments share a value depends on
    // the provider's scoping.
    injectPrefs(instance, prefsProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * The helpers write the fields directly, so the fragment must keep them non-private and
   * non-final.
   */
  public static void injectPrefs(SmsConversationFragment instance, AppPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFactory(SmsConversationFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
