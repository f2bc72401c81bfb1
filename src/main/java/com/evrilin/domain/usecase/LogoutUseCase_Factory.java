/*
 * Assembles LogoutUseCase from a logout REST service, a ClearAllUseCase, a push message dismisser
 * and a dispatcher for API calls. The ClearAllUseCase comes through its own provider, so resolving
 * it can in turn pull preferences, the database and a dispatcher. get reads all four providers
 * from left to right and passes the results to newInstance, and every call yields a new use case.
 */
package com.evrilin.domain.usecase;

import com.evrilin.data.api.service.rest.LogoutApi;
import com.evrilin.push.PushMessageDismisser;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LogoutUseCase_Factory implements Factory<LogoutUseCase> {
  private final Provider<LogoutApi> logoutApiProvider;

  /**
   * Resolving this provider supplies a ClearAllUseCase together with its own dependencies, so any
   * failure while building it surfaces from this factory's get.
   */
  private final Provider<ClearAllUseCase> clearAllUseCaseProvider;

  private final Provider<PushMessageDismisser> pushMessageDismisserProvider;

  private final Provider<CoroutineDispatcher> apiDispatcherProvider;

  public LogoutUseCase_Factory(Provider<LogoutApi> logoutApiProvider,
      Provider<ClearAllUseCase> clearAllUseCaseProvider,
      Provider<PushMessageDismisser> pushMessageDismisserProvider,
      Provider<CoroutineDispatcher> apiDispatcherProvider) {
    this.logoutApiProvider = logoutApiProvider;
    this.clearAllUseCaseProvider = clearAllUseCaseProvider;
    this.pushMessageDismisserProvider = pushMessageDismisserProvider;
    this.apiDispatcherProvider = apiDispatcherProvider;
  }

  @Override
  public LogoutUseCase get() {
    // Each provider is read once per call, in constructor order: API, clear-all use case,
    // dismisser, then dispatcher. An exception from any of them stops construction and propagates
    // to the caller.
    return newInstance(logoutApiProvider.get(), clearAllUseCaseProvider.get(), pushMessageDismisserProvider.get(), apiDispatcherProvider.get());
  }

  public static LogoutUseCase_Factory create(Provider<LogoutApi> logoutApiProvider,
      Provider<ClearAllUseCase> clearAllUseCaseProvider,
      Provider<PushMessageDismisser> pushMessageDismisserProvider,
      Provider<CoroutineDispatcher> apiDispatcherProvider) {
    return new LogoutUseCase_Factory(logoutApiProvider, clearAllUseCaseProvider, pushMessageDismisserProvider, apiDispatcherProvider);
  }

  public static LogoutUseCase newInstance(LogoutApi logoutApi, ClearAllUseCase clearAllUseCase,
      PushMessageDismisser pushMessageDismisser, CoroutineDispatcher apiDispatcher) {
    return new LogoutUseCase(logoutApi, clearAllUseCase, pushMessageDismisser, apiDispatcher);
  }
}
