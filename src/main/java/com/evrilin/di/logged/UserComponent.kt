/*
 * Dagger subcomponent for the screens used once a user is logged in. It carries LoggedUserScope
 * and the bindings from the select-page and live-chat activity modules, and it fills the injected
 * fields of each listed activity, fragment and dialog. Objects scoped to LoggedUserScope last as
 * long as one UserComponent instance, so each new instance from Factory.create gets fresh ones.
 */
package com.evrilin.di.logged

import com.evrilin.ui.conversation.ConfirmUnsubscribeDialogFragment
import com.evrilin.ui.conversation.ConversationQuickActionsDialogFragment
import com.evrilin.ui.conversation.ConversationTopFragment
import com.evrilin.ui.conversation.PauseAutomationIntervalsDialog
import com.evrilin.ui.conversation.TabbedConversationFragment
import com.evrilin.ui.conversation.fb.FbConversationFragment
import com.evrilin.ui.conversation.sms.SmsConversationFragment
import com.evrilin.ui.page.ConversationListFragment
import com.evrilin.ui.page.LiveChatActivity
import com.evrilin.ui.page.LiveChatActivityModule
import com.evrilin.ui.page.LiveChatFragment
import com.evrilin.ui.page.PageFragment
import com.evrilin.ui.selectpage.SelectPageActivity
import com.evrilin.ui.selectpage.SelectPageActivityModule
import com.evrilin.ui.signout.SignOutDialogFragment
import dagger.Subcomponent

@LoggedUserScope
@Subcomponent(modules = [SelectPageActivityModule::class, LiveChatActivityModule::class])
interface UserComponent {

    @Subcomponent.Factory
    interface Factory {
        /**
         * Takes no arguments, so everything the component needs comes from its parent component or
         * its own modules.
         */
        fun create(): UserComponent
    }

    /**
     * Each overload injects only the members of its declared type and that type's supertypes, so
     * callers must pass the concrete class that has the injected fields.
     */
    fun inject(view: ConfirmUnsubscribeDialogFragment)

    fun inject(view: ConversationQuickActionsDialogFragment)

    fun inject(view: ConversationTopFragment)

    fun inject(view: PauseAutomationIntervalsDialog)

    fun inject(view: TabbedConversationFragment)

    fun inject(view: FbConversationFragment)

    fun inject(view: SmsConversationFragment)

    fun inject(view: ConversationListFragment)

    fun inject(view: LiveChatActivity)

    fun inject(view: LiveChatFragment)

    fun inject(view: PageFragment)

    fun inject(view: SelectPageActivity)

    fun inject(view: SignOutDialogFragment)

}
