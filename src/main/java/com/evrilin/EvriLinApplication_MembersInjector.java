/*
 * Dagger member injection for EvriLinApplication: injectMembers asks the provider for an
 * AppInitializers value and passes it to the static injectInitializers, which assigns the field
 * directly.
 */
package com.evrilin;

import com.evrilin.appinitializers.AppInitializers;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the initializers field of the already constructed EvriLinApplication.
 */
public final class EvriLinApplication_MembersInjector implements MembersInjector<EvriLinApplication> {
  private final Provider<AppInitializers> initializersProvider;

  public EvriLinApplication_MembersInjector(Provider<AppInitializers> initializersProvider) {
    this.initializersProvider = initializersProvider;
  }

  public static MembersInjector<EvriLinApplication> create(
      Provider<AppInitializers> initializersProvider) {
    return new EvriLinApplication_MembersInjector(initializersProvider);
  }

  @Override
  public void injectMembers(EvriLinApplication instance) {
    // The provider is queried on every injectMembers call, so each injection gets whatever
    // instance the provider yields at that moment.
    injectInitializers(instance, initializersProvider.get());
  }

  public static void injectInitializers(EvriLinApplication instance, AppInitializers initializers) {
    instance.initializers = initializers;
  }
}
