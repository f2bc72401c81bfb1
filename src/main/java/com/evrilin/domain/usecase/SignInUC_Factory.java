/*
 * Builds SignInUC from the authentication REST service and app preferences. Both providers are
 * read only when get is called, the API first and the preferences second, and their results go
 * straight to the use case constructor. Nothing is cached, so repeated get calls return distinct
 * objects.
 */
package com.evrilin.domain.usecase;

import com.evrilin.data.api.service.rest.AuthApi;
import com.evrilin.data.prefs.AppPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInUC_Factory implements Factory<SignInUC> {
  private final Provider<AuthApi> apiProvider;

  private final Provider<AppPrefs> prefsProvider;

  public SignInUC_Factory(Provider<AuthApi> apiProvider, Provider<AppPrefs> prefsProvider) {
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SignInUC get() {
    return newInstance(apiProvider.get(), prefsProvider.get());
  }

  public static SignInUC_Factory create(Provider<AuthApi> apiProvider,
      Provider<AppPrefs> prefsProvider) {
    return new SignInUC_Factory(apiProvider, prefsProvider);
  }

  public static SignInUC newInstance(AuthApi api, AppPrefs prefs) {
    return new SignInUC(api, prefs);
  }
}
