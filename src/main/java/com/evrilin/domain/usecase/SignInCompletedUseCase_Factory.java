/*
 * Supplies SignInCompletedUseCase to dependency injection from one AppPrefs provider. get reads
 * the provider and constructs a fresh use case on every call, while create builds the factory from
 * a provider and newInstance builds the use case from a value.
 */
package com.evrilin.domain.usecase;

import com.evrilin.data.prefs.AppPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInCompletedUseCase_Factory implements Factory<SignInCompletedUseCase> {
  private final Provider<AppPrefs> prefsProvider;

  public SignInCompletedUseCase_Factory(Provider<AppPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SignInCompletedUseCase get() {
    return newInstance(prefsProvider.get());
  }

  public static SignInCompletedUseCase_Factory create(Provider<AppPrefs> prefsProvider) {
    return new SignInCompletedUseCase_Factory(prefsProvider);
  }

  public static SignInCompletedUseCase newInstance(AppPrefs prefs) {
    return new SignInCompletedUseCase(prefs);
  }
}
