/*
 * A Dagger module that adds six view models to a multibound map keyed by their class through
 * @IntoMap and @ViewModelKey. Each @Binds method exposes an injectable concrete class as ViewModel
 * without writing a provider body.
 */
package com.evrilin.ui.page

import androidx.lifecycle.ViewModel
import com.evrilin.di.ViewModelKey
import com.evrilin.ui.conversation.ConversationViewModel
import com.evrilin.ui.conversation.fb.FbConversationViewModel
import com.evrilin.ui.conversation.sms.SmsConversationViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
interface LiveChatActivityModule {

    @Binds
    @IntoMap
    @ViewModelKey(PageViewModel::class)
    fun bindPageViewModel(viewModel: PageViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LiveChatViewModel::class)
    fun bindLiveChatViewModel(viewModel: LiveChatViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ConversationListViewModel::class)
    fun bindConversationListViewModel(viewModel: ConversationListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SmsConversationViewModel::class)
    fun bindSmsConversationViewModel(viewModel: SmsConversationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ConversationViewModel::class)
    fun bindConversationViewModel(viewModel: ConversationViewModel): ViewModel


    /**
     * Each map key must be unique, since Dagger rejects duplicate keys in a map multibinding.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FbConversationViewModel::class)
    fun bindFbConversationViewModel(viewModel: FbConversationViewModel): ViewModel
}
