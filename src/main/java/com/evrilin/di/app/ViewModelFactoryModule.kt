/*
 * Gives consumers of ViewModelProvider.Factory the ViewModelFactory instance Dagger builds.
 */
package com.evrilin.di.app

import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module

@Module
interface ViewModelFactoryModule {

    @Binds
    fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
