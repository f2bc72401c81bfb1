/*
 * Builds SignOutViewModel instances from three stored providers: the logout use case, the
 * clear-all use case and a coroutine scope. The constructor and create() only keep the providers.
 * get() resolves all three and passes them to newInstance(), which is the only place the view
 * model's constructor is called.
 */
package com.evrilin.ui.signout;

import com.evrilin.domain.usecase.ClearAllUseCase;
import com.evrilin.domain.usecase.LogoutUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SignOutViewModel_Factory implements Factory<SignOutViewModel> {
  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<ClearAllUseCase> clearAllUseCaseProvider;

  private final Provider<CoroutineScope> processScopeProvider;

  public SignOutViewModel_Factory(Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<ClearAllUseCase> clearAllUseCaseProvider,
      Provider<CoroutineScope> processScopeProvider) {
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.clearAllUseCaseProvider = clearAllUseCaseProvider;
    this.processScopeProvider = processScopeProvider;
  }

  @Override
  public SignOutViewModel get() {
    // Providers are resolved left to right on every call. If one throws, creation stops before the
    // later providers are asked and before any view model exists.
    return newInstance(logoutUseCaseProvider.get(), clearAllUseCaseProvider.get(), processScopeProvider.get());
  }

  public static SignOutViewModel_Factory create(Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<ClearAllUseCase> clearAllUseCaseProvider,
      Provider<CoroutineScope> processScopeProvider) {
    return new SignOutViewModel_Factory(logoutUseCaseProvider, clearAllUseCaseProvider, processScopeProvider);
  }

  public static SignOutViewModel newInstance(LogoutUseCase logoutUseCase,
      ClearAllUseCase clearAllUseCase, CoroutineScope processScope) {
    return new SignOutViewModel(logoutUseCase, clearAllUseCase, processScope);
  }
}
