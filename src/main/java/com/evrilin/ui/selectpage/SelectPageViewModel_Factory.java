/*
 * Builds SelectPageViewModel instances for dependency injection from three stored providers. The
 * constructor and create() only keep the providers, and nothing is resolved until get() is called.
 * get() passes one value from each provider to newInstance(), which is the only place the view
 * model's constructor is called.
 */
package com.evrilin.ui.selectpage;

import com.evrilin.domain.usecase.SelectPageUC;
import com.evrilin.domain.usecase.observe.ObservePagesUC;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SelectPageViewModel_Factory implements Factory<SelectPageViewModel> {
  private final Provider<SelectPageUC> selectPageUCProvider;

  private final Provider<ObservePagesUC> observePagesUCProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  public SelectPageViewModel_Factory(Provider<SelectPageUC> selectPageUCProvider,
      Provider<ObservePagesUC> observePagesUCProvider, Provider<CoroutineScope> appScopeProvider) {
    this.selectPageUCProvider = selectPageUCProvider;
    this.observePagesUCProvider = observePagesUCProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public SelectPageViewModel get() {
    // Each call asks all three providers again and returns a new view model, so whether the use
    // cases and scope are shared between view models depends on how those providers were bound.
    return newInstance(selectPageUCProvider.get(), observePagesUCProvider.get(), appScopeProvider.get());
  }

  public static SelectPageViewModel_Factory create(Provider<SelectPageUC> selectPageUCProvider,
      Provider<ObservePagesUC> observePagesUCProvider, Provider<CoroutineScope> appScopeProvider) {
    return new SelectPageViewModel_Factory(selectPageUCProvider, observePagesUCProvider, appScopeProvider);
  }

  public static SelectPageViewModel newInstance(SelectPageUC selectPageUC,
      ObservePagesUC observePagesUC, CoroutineScope appScope) {
    return new SelectPageViewModel(selectPageUC, observePagesUC, appScope);
  }
}
