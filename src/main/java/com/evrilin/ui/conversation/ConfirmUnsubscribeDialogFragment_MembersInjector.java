/*
 * Injects a ViewModelProvider.Factory into the factory field of a
 * ConfirmUnsubscribeDialogFragment, resolving it from the held provider on each injectMembers
 * call.
 */
package com.evrilin.ui.conversation;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmUnsubscribeDialogFragment_MembersInjector implements MembersInjector<ConfirmUnsubscribeDialogFragment> {
    private final Provider<ViewModelProvider.Factory> factoryProvider;

    public ConfirmUnsubscribeDialogFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<ConfirmUnsubscribeDialogFragment> create(
            Provider<ViewModelProvider.Factory> factoryProvider) {
        return new ConfirmUnsubscribeDialogFragment_MembersInjector(factoryProvider);
    }

    @Override
    public void injectMembers(ConfirmUnsubscribeDialogFragment instance) {
        injectFactory(instance, factoryProvider.get());
    }

    /**
     * Writes the field directly, so it must be reachable from this package, and any use of factory
     * by the fragment before injection runs sees the field's prior value.
     */
    public static void injectFactory(ConfirmUnsubscribeDialogFragment instance,
            ViewModelProvider.Factory factory) {
        instance.factory = factory;
    }
}
