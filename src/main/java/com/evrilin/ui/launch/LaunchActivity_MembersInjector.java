/*
 * Gives a LaunchActivity its view-model factory. create wraps one provider, and each injectMembers
 * call takes one value from that provider and assigns it to the activity's factory field.
 */
package com.evrilin.ui.launch;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public LaunchActivity_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<LaunchActivity> create(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new LaunchActivity_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * The field is assigned directly, so it must stay non-private and non-final.
   */
  public static void injectFactory(LaunchActivity instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
