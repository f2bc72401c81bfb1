/*
 * Builds ConversationViewModel objects from nine dependencies: an ObserveConversationUC, seven
 * further use cases and a CoroutineScope. create only stores one provider per dependency. get
 * resolves all nine and passes them to newInstance, which calls the view model constructor, so
 * each get returns a new view model whose use cases are shared or fresh depending on how each
 * provider is scoped.
 */
package com.evrilin.ui.conversation;

import com.evrilin.domain.usecase.AssignToMeUC;
import com.evrilin.domain.usecase.ChangeConversationStatusUC;
import com.evrilin.domain.usecase.MarkConversationAsReadUC;
import com.evrilin.domain.usecase.PauseAutomationUC;
import com.evrilin.domain.usecase.ResumeAutomationUC;
import com.evrilin.domain.usecase.UnassignUC;
import com.evrilin.domain.usecase.UnsubscribeUC;
import com.evrilin.domain.usecase.observe.ObserveConversationUC;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ConversationViewModel_Factory implements Factory<ConversationViewModel> {
    /**
     * One provider per constructor parameter, held in the same order the constructor takes them.
     */
    private final Provider<ObserveConversationUC> observeConversationUCProvider;

    private final Provider<ChangeConversationStatusUC> changeConversationStatusUCProvider;

    private final Provider<MarkConversationAsReadUC> markConversationAsReadUCProvider;

    private final Provider<PauseAutomationUC> pauseAutomationUCProvider;

    private final Provider<ResumeAutomationUC> resumeAutomationUCProvider;

    private final Provider<AssignToMeUC> assignToMeUCProvider;

    private final Provider<UnassignUC> unassignUCProvider;

    private final Provider<UnsubscribeUC> unsubscribeUCProvider;

    /**
     * The scope is passed as the last constructor argument; its lifetime is fixed by the
     * provider's binding, not by this factory.
     */
    private final Provider<CoroutineScope> appScopeProvider;

    /**
     * Only stores the nine providers and resolves nothing, so building the factory creates no use
     * case.
     */
    public ConversationViewModel_Factory(
            Provider<ObserveConversationUC> observeConversationUCProvider,
            Provider<ChangeConversationStatusUC> changeConversationStatusUCProvider,
            Provider<MarkConversationAsReadUC> markConversationAsReadUCProvider,
            Provider<PauseAutomationUC> pauseAutomationUCProvider,
            Provider<ResumeAutomationUC> resumeAutomationUCProvider,
            Provider<AssignToMeUC> assignToMeUCProvider, Provider<UnassignUC> unassignUCProvider,
            Provider<UnsubscribeUC> unsubscribeUCProvider,
            Provider<CoroutineScope> appScopeProvider) {
        this.observeConversationUCProvider = observeConversationUCProvider;
        this.changeConversationStatusUCProvider = changeConversationStatusUCProvider;
        this.markConversationAsReadUCProvider = markConversationAsReadUCProvider;
        this.pauseAutomationUCProvider = pauseAutomationUCProvider;
        this.resumeAutomationUCProvider = resumeAutomationUCProvider;
        this.assignToMeUCProvider = assignToMeUCProvider;
        this.unassignUCProvider = unassignUCProvider;
        this.unsubscribeUCProvider = unsubscribeUCProvider;
        this.appScopeProvider = appScopeProvider;
    }

    @Override
    public ConversationViewModel get() {
        // All nine providers are resolved on every call, left to right in field order; if one
        // throws, the ones after it are not queried and no view model is built.
        return newInstance(observeConversationUCProvider.get(), changeConversationStatusUCProvider.get(), markConversationAsReadUCProvider.get(), pauseAutomationUCProvider.get(), resumeAutomationUCProvider.get(), assignToMeUCProvider.get(), unassignUCProvider.get(), unsubscribeUCProvider.get(), appScopeProvider.get());
    }

    /**
     * Forwards the providers unchanged to the constructor, in the same order.
     */
    public static ConversationViewModel_Factory create(
            Provider<ObserveConversationUC> observeConversationUCProvider,
            Provider<ChangeConversationStatusUC> changeConversationStatusUCProvider,
            Provider<MarkConversationAsReadUC> markConversationAsReadUCProvider,
            Provider<PauseAutomationUC> pauseAutomationUCProvider,
            Provider<ResumeAutomationUC> resumeAutomationUCProvider,
            Provider<AssignToMeUC> assignToMeUCProvider, Provider<UnassignUC> unassignUCProvider,
            Provider<UnsubscribeUC> unsubscribeUCProvider,
            Provider<CoroutineScope> appScopeProvider) {
        return new ConversationViewModel_Factory(observeConversationUCProvider, changeConversationStatusUCProvider, markConversationAsReadUCProvider, pauseAutomationUCProvider, resumeAutomationUCProvider, assignToMeUCProvider, unassignUCProvider, unsubscribeUCProvider, appScopeProvider);
    }

    /**
     * Constructs the view model directly from resolved dependencies, so a caller that already
     * holds all nine values can use it without providers; the argument order must match the
     * constructor's parameter list.
     */
    public static ConversationViewModel newInstance(ObserveConversationUC observeConversationUC,
            ChangeConversationStatusUC changeConversationStatusUC,
            MarkConversationAsReadUC markConversationAsReadUC,
            PauseAutomationUC pauseAutomationUC, ResumeAutomationUC resumeAutomationUC,
            AssignToMeUC assignToMeUC, UnassignUC unassignUC, UnsubscribeUC unsubscribeUC,
            CoroutineScope appScope) {
        // Nothing is cached, so two calls with the same arguments give two separate view models
        // that share those dependencies.
        return new ConversationViewModel(observeConversationUC, changeConversationStatusUC, markConversationAsReadUC, pauseAutomationUC, resumeAutomationUC, assignToMeUC, unassignUC, unsubscribeUC, appScope);
    }
}
