/*
 * Creates ClearAllUseCase objects from three injected dependencies: app preferences, the database
 * and a coroutine dispatcher for database work. The providers are held unresolved, and get
 * resolves all three in order and passes them to newInstance. newInstance is the only place the
 * constructor is called, so a change to the constructor's parameters needs matching edits in get,
 * create and newInstance.
 */
package com.evrilin.domain.usecase;

import com.evrilin.data.db.AppDatabase;
import com.evrilin.data.prefs.AppPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ClearAllUseCase_Factory implements Factory<ClearAllUseCase> {
  private final Provider<AppPrefs> prefsProvider;

  private final Provider<AppDatabase> dbProvider;

  /**
   * The field is typed only as CoroutineDispatcher, so which dispatcher arrives is decided by the
   * binding that fills this provider.
   */
  private final Provider<CoroutineDispatcher> dbDispatcherProvider;

  public ClearAllUseCase_Factory(Provider<AppPrefs> prefsProvider,
      Provider<AppDatabase> dbProvider, Provider<CoroutineDispatcher> dbDispatcherProvider) {
    this.prefsProvider = prefsProvider;
    this.dbProvider = dbProvider;
    this.dbDispatcherProvider = dbDispatcherProvider;
  }

  @Override
  public ClearAllUseCase get() {
    return newInstance(prefsProvider.get(), dbProvider.get(), dbDispatcherProvider.get());
  }

  public static ClearAllUseCase_Factory create(Provider<AppPrefs> prefsProvider,
      Provider<AppDatabase> dbProvider, Provider<CoroutineDispatcher> dbDispatcherProvider) {
    return new ClearAllUseCase_Factory(prefsProvider, dbProvider, dbDispatcherProvider);
  }

  public static ClearAllUseCase newInstance(AppPrefs prefs, AppDatabase db,
      CoroutineDispatcher dbDispatcher) {
    return new ClearAllUseCase(prefs, db, dbDispatcher);
  }
}
