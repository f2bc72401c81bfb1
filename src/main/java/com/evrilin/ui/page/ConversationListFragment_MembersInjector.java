/*
 * Fills a ConversationListFragment's pushMessageDismisser and factory fields from two Dagger
 * providers. The constructor and create only keep the providers. Each injectMembers call reads
 * each provider once and assigns the values through the static helpers, dismisser first and then
 * factory.
 */
package com.evrilin.ui.page;

import androidx.lifecycle.ViewModelProvider;

import com.evrilin.push.PushMessageDismisser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationListFragment_MembersInjector implements MembersInjector<ConversationListFragment> {
  private final Provider<PushMessageDismisser> pushMessageDismisserProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public ConversationListFragment_MembersInjector(
      Provider<PushMessageDismisser> pushMessageDismisserProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.pushMessageDismisserProvider = pushMessageDismisserProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<ConversationListFragment> create(
      Provider<PushMessageDismisser> pushMessageDismisserProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new ConversationListFragment_MembersInjector(pushMessageDismisserProvider, factoryProvider);
  }

  @Override
  public void injectMembers(ConversationListFragment instance) {
    // Both providers are queried on every injection, so a dismisser is shared between fragments
    // only if its provider is scoped to do that.
    injectPushMessageDismisser(instance, pushMessageDismisserProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * The helpers write the fields directly, so both fields on the fragment must stay non-private
   * and non-final for this to compile. Each helper can also be called alone to set a single field.
   */
  public static void injectPushMessageDismisser(ConversationListFragment instance,
      PushMessageDismisser pushMessageDismisser) {
    instance.pushMessageDismisser = pushMessageDismisser;
  }

  public static void injectFactory(ConversationListFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
