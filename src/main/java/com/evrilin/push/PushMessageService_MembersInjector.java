/*
 * Sets three fields on an existing PushMessageService: tokenRegistrator, dispatcher and moshi.
 * injectMembers resolves each provider and calls the matching static setter, and each setter can
 * also be called on its own to fill a single field.
 */
package com.evrilin.push;

import com.squareup.moshi.Moshi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushMessageService_MembersInjector implements MembersInjector<PushMessageService> {
    private final Provider<PushTokenRegistrator> tokenRegistratorProvider;

    private final Provider<PushMessageDispatcher> dispatcherProvider;

    private final Provider<Moshi> moshiProvider;

    public PushMessageService_MembersInjector(Provider<PushTokenRegistrator> tokenRegistratorProvider,
            Provider<PushMessageDispatcher> dispatcherProvider, Provider<Moshi> moshiProvider) {
        this.tokenRegistratorProvider = tokenRegistratorProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.moshiProvider = moshiProvider;
    }

    public static MembersInjector<PushMessageService> create(
            Provider<PushTokenRegistrator> tokenRegistratorProvider,
            Provider<PushMessageDispatcher> dispatcherProvider, Provider<Moshi> moshiProvider) {
        return new PushMessageService_MembersInjector(tokenRegistratorProvider, dispatcherProvider, moshiProvider);
    }

    @Override
    public void injectMembers(PushMessageService instance) {
        // Fields are filled in a fixed order: registrator, then dispatcher, then Moshi. Each
        // provider is resolved just before its own assignment.
        injectTokenRegistrator(instance, tokenRegistratorProvider.get());
        injectDispatcher(instance, dispatcherProvider.get());
        injectMoshi(instance, moshiProvider.get());

    }

    public static void injectTokenRegistrator(PushMessageService instance,
            PushTokenRegistrator tokenRegistrator) {
        instance.tokenRegistrator = tokenRegistrator;

    }

    public static void injectDispatcher(PushMessageService instance,
            PushMessageDispatcher dispatcher) {
        instance.dispatcher = dispatcher;

    }

    /**
     * Like the other setters, this writes the field directly, so the service sees these
     * dependencies only after injection and the fields cannot be private. A later call replaces
     * any value set before.
     */
    public static void injectMoshi(PushMessageService instance, Moshi moshi) {
        instance.moshi = moshi;

    }
}
