/*
 * Sets the factory field of an existing SignOutDialogFragment. injectMembers() takes one
 * ViewModelProvider.Factory from the stored provider and passes it to the static injectFactory(),
 * which assigns the field directly.
 */
package com.evrilin.ui.signout;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignOutDialogFragment_MembersInjector implements MembersInjector<SignOutDialogFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public SignOutDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<SignOutDialogFragment> create(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new SignOutDialogFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(SignOutDialogFragment instance) {
    // The provider is asked on every injection, so injecting the same fragment twice replaces the
    // field with whatever the provider returns at that time.
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(SignOutDialogFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
