/*
 * Injects a ViewModelProvider.Factory into the factory field of an existing
 * PauseAutomationIntervalsDialog, resolving it from the stored provider on each injectMembers
 * call.
 */
package com.evrilin.ui.conversation;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PauseAutomationIntervalsDialog_MembersInjector implements MembersInjector<PauseAutomationIntervalsDialog> {
    private final Provider<ViewModelProvider.Factory> factoryProvider;

    public PauseAutomationIntervalsDialog_MembersInjector(
            Provider<ViewModelProvider.Factory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<PauseAutomationIntervalsDialog> create(
            Provider<ViewModelProvider.Factory> factoryProvider) {
        return new PauseAutomationIntervalsDialog_MembersInjector(factoryProvider);
    }

    @Override
    public void injectMembers(PauseAutomationIntervalsDialog instance) {
        injectFactory(instance, factoryProvider.get());
    }

    /**
     * Sets the field directly and replaces any earlier value, so factory must be visible to this
     * package; calling injectMembers twice resolves the provider twice.
     */
    public static void injectFactory(PauseAutomationIntervalsDialog instance,
            ViewModelProvider.Factory factory) {
        instance.factory = factory;
    }
}
