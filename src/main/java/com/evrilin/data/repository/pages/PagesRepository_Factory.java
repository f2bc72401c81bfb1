/*
 * Builds PagesRepository objects for Dagger from a PagesRemoteStore provider and a PagesLocalStore
 * provider. get() resolves the remote store before the local one and passes both to newInstance.
 * The factory holds only the providers, so whether stores are shared between repositories is
 * decided by those providers, not here.
 */
package com.evrilin.data.repository.pages;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PagesRepository_Factory implements Factory<PagesRepository> {
  private final Provider<PagesRemoteStore> remoteStoreProvider;

  private final Provider<PagesLocalStore> localStoreProvider;

  public PagesRepository_Factory(Provider<PagesRemoteStore> remoteStoreProvider,
      Provider<PagesLocalStore> localStoreProvider) {
    this.remoteStoreProvider = remoteStoreProvider;
    this.localStoreProvider = localStoreProvider;
  }

  @Override
  public PagesRepository get() {
    return newInstance(remoteStoreProvider.get(), localStoreProvider.get());
  }

  public static PagesRepository_Factory create(Provider<PagesRemoteStore> remoteStoreProvider,
      Provider<PagesLocalStore> localStoreProvider) {
    return new PagesRepository_Factory(remoteStoreProvider, localStoreProvider);
  }

  public static PagesRepository newInstance(PagesRemoteStore remoteStore,
      PagesLocalStore localStore) {
    return new PagesRepository(remoteStore, localStore);
  }
}
