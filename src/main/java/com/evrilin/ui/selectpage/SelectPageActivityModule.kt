/*
 * Adds SelectPageViewModel and SignOutViewModel to Dagger's ViewModel map, each keyed by its own
 * class, so a factory reading the map can create either of them.
 */
package com.evrilin.ui.selectpage

import androidx.lifecycle.ViewModel
import com.evrilin.di.ViewModelKey
import com.evrilin.ui.signout.SignOutViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
interface SelectPageActivityModule {

    @Binds
    @IntoMap
    @ViewModelKey(SelectPageViewModel::class)
    fun bindSelectPageViewModel(viewModel: SelectPageViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SignOutViewModel::class)
    fun bindSignOutViewModel(viewModel: SignOutViewModel): ViewModel
}
