/*
 * Gives a PageFragment its view-model factory. create wraps one provider, and each injectMembers
 * call asks it for a factory and assigns it to the fragment's field.
 */
package com.evrilin.ui.page;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PageFragment_MembersInjector implements MembersInjector<PageFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public PageFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<PageFragment> create(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new PageFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(PageFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * The direct field write needs factory to be non-private and non-final.
   */
  public static void injectFactory(PageFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
