/*
 * Populates three fields of an existing ConversationTopFragment: prefs, the
 * ViewModelProvider.Factory held in factory, and a PushMessageDismisser. create stores one
 * provider per field, and injectMembers resolves each one and passes it to the matching static
 * setter. Those setters also let a caller fill a single field with a value it already holds.
 */
package com.evrilin.ui.conversation;

import androidx.lifecycle.ViewModelProvider;

import com.evrilin.data.prefs.AppPrefs;
import com.evrilin.push.PushMessageDismisser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationTopFragment_MembersInjector implements MembersInjector<ConversationTopFragment> {
    private final Provider<AppPrefs> prefsProvider;

    private final Provider<ViewModelProvider.Factory> factoryProvider;

    /**
     * Resolved each time injectMembers runs, so whether the fragment shares a dismisser with other
     * classes depends on how this provider is scoped.
     */
    private final Provider<PushMessageDismisser> pushMessageDismisserProvider;

    public ConversationTopFragment_MembersInjector(Provider<AppPrefs> prefsProvider,
            Provider<ViewModelProvider.Factory> factoryProvider,
            Provider<PushMessageDismisser> pushMessageDismisserProvider) {
        this.prefsProvider = prefsProvider;
        this.factoryProvider = factoryProvider;
        this.pushMessageDismisserProvider = pushMessageDismisserProvider;
    }

    public static MembersInjector<ConversationTopFragment> create(Provider<AppPrefs> prefsProvider,
            Provider<ViewModelProvider.Factory> factoryProvider,
            Provider<PushMessageDismisser> pushMessageDismisserProvider) {
        return new ConversationTopFragment_MembersInjector(prefsProvider, factoryProvider, pushMessageDismisserProvider);
    }

    @Override
    public void injectMembers(ConversationTopFragment instance) {
        // Assignment order is prefs, factory, then dismisser; if a provider throws, the fields
        // after it stay unset.
        injectPrefs(instance, prefsProvider.get());
        injectFactory(instance, factoryProvider.get());
        injectPushMessageDismisser(instance, pushMessageDismisserProvider.get());
    }

    public static void injectPrefs(ConversationTopFragment instance, AppPrefs prefs) {
        instance.prefs = prefs;
    }

    public static void injectFactory(ConversationTopFragment instance,
            ViewModelProvider.Factory factory) {
        instance.factory = factory;
    }

    public static void injectPushMessageDismisser(ConversationTopFragment instance,
            PushMessageDismisser pushMessageDismisser) {
        instance.pushMessageDismisser = pushMessageDismisser;
    }
}
