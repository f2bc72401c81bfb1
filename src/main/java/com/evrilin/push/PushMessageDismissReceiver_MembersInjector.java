/*
 * Fills the pushDismisser field of a PushMessageDismissReceiver that already exists, resolving a
 * PushMessageDismisser from the held provider each time injectMembers runs.
 */
package com.evrilin.push;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushMessageDismissReceiver_MembersInjector implements MembersInjector<PushMessageDismissReceiver> {
    private final Provider<PushMessageDismisser> pushDismisserProvider;

    public PushMessageDismissReceiver_MembersInjector(
            Provider<PushMessageDismisser> pushDismisserProvider) {
        this.pushDismisserProvider = pushDismisserProvider;
    }

    public static MembersInjector<PushMessageDismissReceiver> create(
            Provider<PushMessageDismisser> pushDismisserProvider) {
        return new PushMessageDismissReceiver_MembersInjector(pushDismisserProvider);
    }

    @Override
    public void injectMembers(PushMessageDismissReceiver instance) {
        injectPushDismisser(instance, pushDismisserProvider.get());
    }

    /**
     * Assigns the field directly, so pushDismisser must be visible within this package; until this
     * runs, the receiver keeps whatever value the field held before.
     */
    public static void injectPushDismisser(PushMessageDismissReceiver instance,
            PushMessageDismisser pushDismisser) {
        instance.pushDismisser = pushDismisser;
    }
}
