/*
 * Builds PageViewModel instances from providers of a page observer, a page-mute use case and a
 * CoroutineScope. create and the constructor only store the three providers. Each get() call takes
 * one value from each provider and passes them, in constructor order, to newInstance.
 */
package com.evrilin.ui.page;

import com.evrilin.domain.usecase.MutePageUC;
import com.evrilin.domain.usecase.observe.ObservePageUC;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PageViewModel_Factory implements Factory<PageViewModel> {
  private final Provider<ObservePageUC> observePageUCProvider;

  private final Provider<MutePageUC> mutePageUCProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  public PageViewModel_Factory(Provider<ObservePageUC> observePageUCProvider,
      Provider<MutePageUC> mutePageUCProvider, Provider<CoroutineScope> appScopeProvider) {
    this.observePageUCProvider = observePageUCProvider;
    this.mutePageUCProvider = mutePageUCProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public PageViewModel get() {
    // Each call builds a new view model, and nothing is cached here.
    return newInstance(observePageUCProvider.get(), mutePageUCProvider.get(), appScopeProvider.get());
  }

  public static PageViewModel_Factory create(Provider<ObservePageUC> observePageUCProvider,
      Provider<MutePageUC> mutePageUCProvider, Provider<CoroutineScope> appScopeProvider) {
    return new PageViewModel_Factory(observePageUCProvider, mutePageUCProvider, appScopeProvider);
  }

  /**
   * Takes the dependencies directly, so a view model can be built without providers. Its parameter
   * list must track the view model constructor.
   */
  public static PageViewModel newInstance(ObservePageUC observePageUC, MutePageUC mutePageUC,
      CoroutineScope appScope) {
    return new PageViewModel(observePageUC, mutePageUC, appScope);
  }
}
