/*
 * Builds PagesRemoteStore objects for Dagger from a PagesApi provider and a CoroutineDispatcher
 * provider. PageRemoteStore_Factory also needs conversation and message APIs, but here only
 * PagesApi is taken. get() resolves the API first, then the dispatcher, and passes both to
 * newInstance. Nothing is cached, so each get() returns a new store.
 */
package com.evrilin.data.repository.pages;

import com.evrilin.data.api.service.rest.PagesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PagesRemoteStore_Factory implements Factory<PagesRemoteStore> {
  private final Provider<PagesApi> pagesApiProvider;

  private final Provider<CoroutineDispatcher> apiDispatcherProvider;

  public PagesRemoteStore_Factory(Provider<PagesApi> pagesApiProvider,
      Provider<CoroutineDispatcher> apiDispatcherProvider) {
    this.pagesApiProvider = pagesApiProvider;
    this.apiDispatcherProvider = apiDispatcherProvider;
  }

  @Override
  public PagesRemoteStore get() {
    return newInstance(pagesApiProvider.get(), apiDispatcherProvider.get());
  }

  public static PagesRemoteStore_Factory create(Provider<PagesApi> pagesApiProvider,
      Provider<CoroutineDispatcher> apiDispatcherProvider) {
    return new PagesRemoteStore_Factory(pagesApiProvider, apiDispatcherProvider);
  }

  public static PagesRemoteStore newInstance(PagesApi pagesApi, CoroutineDispatcher apiDispatcher) {
    return new PagesRemoteStore(pagesApi, apiDispatcher);
  }
}
