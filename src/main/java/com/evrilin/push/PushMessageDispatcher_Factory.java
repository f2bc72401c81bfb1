/*
 * Constructs PushMessageDispatcher objects from four dependencies: an Android Context, AppPrefs, a
 * ForegroundChecker and a CoroutineScope. get resolves all four providers and forwards them to
 * newInstance, which calls the dispatcher constructor with them in the same order, so every get
 * produces a new dispatcher.
 */
package com.evrilin.push;

import android.content.Context;

import com.evrilin.appinitializers.ForegroundChecker;
import com.evrilin.data.prefs.AppPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PushMessageDispatcher_Factory implements Factory<PushMessageDispatcher> {
    private final Provider<Context> contextProvider;

    private final Provider<AppPrefs> prefsProvider;

    private final Provider<ForegroundChecker> fgCheckerProvider;

    /**
     * Whatever scope this provider yields becomes the dispatcher's scope argument; its lifetime is
     * set where the provider is bound.
     */
    private final Provider<CoroutineScope> appScopeProvider;

    public PushMessageDispatcher_Factory(Provider<Context> contextProvider,
            Provider<AppPrefs> prefsProvider, Provider<ForegroundChecker> fgCheckerProvider,
            Provider<CoroutineScope> appScopeProvider) {
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
        this.fgCheckerProvider = fgCheckerProvider;
        this.appScopeProvider = appScopeProvider;
    }

    @Override
    public PushMessageDispatcher get() {
        // Java evaluates arguments left to right, so the providers are queried in field order:
        // context, prefs, foreground checker, then scope.
        return newInstance(contextProvider.get(), prefsProvider.get(), fgCheckerProvider.get(), appScopeProvider.get());
    }

    public static PushMessageDispatcher_Factory create(Provider<Context> contextProvider,
            Provider<AppPrefs> prefsProvider, Provider<ForegroundChecker> fgCheckerProvider,
            Provider<CoroutineScope> appScopeProvider) {
        return new PushMessageDispatcher_Factory(contextProvider, prefsProvider, fgCheckerProvider, appScopeProvider);
    }

    public static PushMessageDispatcher newInstance(Context context, AppPrefs prefs,
            ForegroundChecker fgChecker, CoroutineScope appScope) {
        return new PushMessageDispatcher(context, prefs, fgChecker, appScope);
    }
}
