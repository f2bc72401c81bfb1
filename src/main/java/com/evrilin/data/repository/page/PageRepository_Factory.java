/*
 * Builds PageRepository objects for Dagger by combining a PageRemoteStore and a PageLocalStore.
 * get() resolves the remote store provider first, then the local one, and passes both to
 * newInstance. This factory keeps no instance, so whether stores are shared between repositories
 * depends on how the providers behave, not on this class.
 */
package com.evrilin.data.repository.page;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageRepository_Factory implements Factory<PageRepository> {
  private final Provider<PageRemoteStore> remoteStoreProvider;

  private final Provider<PageLocalStore> localStoreProvider;

  public PageRepository_Factory(Provider<PageRemoteStore> remoteStoreProvider,
      Provider<PageLocalStore> localStoreProvider) {
    this.remoteStoreProvider = remoteStoreProvider;
    this.localStoreProvider = localStoreProvider;
  }

  @Override
  public PageRepository get() {
    return newInstance(remoteStoreProvider.get(), localStoreProvider.get());
  }

  public static PageRepository_Factory create(Provider<PageRemoteStore> remoteStoreProvider,
      Provider<PageLocalStore> localStoreProvider) {
    return new PageRepository_Factory(remoteStoreProvider, localStoreProvider);
  }

  public static PageRepository newInstance(PageRemoteStore remoteStore, PageLocalStore localStore) {
    return new PageRepository(remoteStore, localStore);
  }
}
