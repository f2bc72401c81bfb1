/*
 * Builds LaunchViewModel instances from a single Dagger provider of SignInCompletedUseCase. Each
 * get() call takes one use case from the provider and passes it to newInstance, which constructs a
 * new view model.
 */
package com.evrilin.ui.launch;

import com.evrilin.domain.usecase.SignInCompletedUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchViewModel_Factory implements Factory<LaunchViewModel> {
  private final Provider<SignInCompletedUseCase> signInCompletedUseCaseProvider;

  public LaunchViewModel_Factory(
      Provider<SignInCompletedUseCase> signInCompletedUseCaseProvider) {
    this.signInCompletedUseCaseProvider = signInCompletedUseCaseProvider;
  }

  @Override
  public LaunchViewModel get() {
    // No caching is done here, so each get() call returns a distinct view model.
    return newInstance(signInCompletedUseCaseProvider.get());
  }

  public static LaunchViewModel_Factory create(
      Provider<SignInCompletedUseCase> signInCompletedUseCaseProvider) {
    return new LaunchViewModel_Factory(signInCompletedUseCaseProvider);
  }

  /**
   * Builds a view model from a ready-made use case, with no provider needed.
   */
  public static LaunchViewModel newInstance(SignInCompletedUseCase signInCompletedUseCase) {
    return new LaunchViewModel(signInCompletedUseCase);
  }
}
