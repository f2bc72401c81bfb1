/*
 * Injects two dependencies into an existing ConversationQuickActionsDialogFragment: AppPrefs into
 * prefs and a ViewModelProvider.Factory into factory. injectMembers resolves both providers and
 * delegates to the static setters, which can also be called separately.
 */
package com.evrilin.ui.conversation;

import androidx.lifecycle.ViewModelProvider;

import com.evrilin.data.prefs.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationQuickActionsDialogFragment_MembersInjector implements MembersInjector<ConversationQuickActionsDialogFragment> {
    private final Provider<AppPrefs> prefsProvider;

    private final Provider<ViewModelProvider.Factory> factoryProvider;

    public ConversationQuickActionsDialogFragment_MembersInjector(
            Provider<AppPrefs> prefsProvider, Provider<ViewModelProvider.Factory> factoryProvider) {
        this.prefsProvider = prefsProvider;
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<ConversationQuickActionsDialogFragment> create(
            Provider<AppPrefs> prefsProvider, Provider<ViewModelProvider.Factory> factoryProvider) {
        return new ConversationQuickActionsDialogFragment_MembersInjector(prefsProvider, factoryProvider);
    }

    @Override
    public void injectMembers(ConversationQuickActionsDialogFragment instance) {
        // Prefs are assigned before the factory, and each provider is resolved right before its
        // own field is set.
        injectPrefs(instance, prefsProvider.get());
        injectFactory(instance, factoryProvider.get());
    }

    public static void injectPrefs(ConversationQuickActionsDialogFragment instance,
            AppPrefs prefs) {
        instance.prefs = prefs;
    }

    /**
     * Direct field assignment replaces any earlier value and requires factory to be visible within
     * this package.
     */
    public static void injectFactory(ConversationQuickActionsDialogFragment instance,
            ViewModelProvider.Factory factory) {
        instance.factory = factory;
    }
}
