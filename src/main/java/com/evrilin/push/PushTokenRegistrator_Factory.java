/*
 * Creates PushTokenRegistrator objects, each built around the AppPrefs that the stored provider
 * returns when get is called; newInstance does the same construction without a provider, and
 * create just wraps the provider.
 */
package com.evrilin.push;

import com.evrilin.data.prefs.AppPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushTokenRegistrator_Factory implements Factory<PushTokenRegistrator> {
    private final Provider<AppPrefs> prefsProvider;

    public PushTokenRegistrator_Factory(Provider<AppPrefs> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    @Override
    public PushTokenRegistrator get() {
        return newInstance(prefsProvider.get());
    }

    public static PushTokenRegistrator_Factory create(Provider<AppPrefs> prefsProvider) {
        return new PushTokenRegistrator_Factory(prefsProvider);
    }

    public static PushTokenRegistrator newInstance(AppPrefs prefs) {
        return new PushTokenRegistrator(prefs);
    }
}
