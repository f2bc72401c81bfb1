/*
 * Builds AppSharedPrefs objects for Dagger from a Context provider. get() pulls a Context and
 * passes it to newInstance. The class keeps no built instance, so every get() call yields a new
 * AppSharedPrefs.
 */
package com.evrilin.data.prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSharedPrefs_Factory implements Factory<AppSharedPrefs> {
  private final Provider<Context> contextProvider;

  public AppSharedPrefs_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppSharedPrefs get() {
    return newInstance(contextProvider.get());
  }

  public static AppSharedPrefs_Factory create(Provider<Context> contextProvider) {
    return new AppSharedPrefs_Factory(contextProvider);
  }

  public static AppSharedPrefs newInstance(Context context) {
    return new AppSharedPrefs(context);
  }
}
