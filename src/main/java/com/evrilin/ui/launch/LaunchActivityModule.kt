/*
 * Puts LaunchViewModel into Dagger's ViewModel map, keyed by its class, so a factory reading that
 * map can create it.
 */
package com.evrilin.ui.launch

import androidx.lifecycle.ViewModel
import com.evrilin.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
interface LaunchActivityModule {

    @Binds
    @IntoMap
    @ViewModelKey(LaunchViewModel::class)
    fun bindLaunchViewModel(viewModel: LaunchViewModel): ViewModel
}
