/*
 * Adds SignInViewModel and SignOutViewModel to Dagger's ViewModel map, each keyed by its class;
 * Dagger rejects two bindings with the same key in one map.
 */
package com.evrilin.ui.signin

import androidx.lifecycle.ViewModel
import com.evrilin.di.ViewModelKey
import com.evrilin.ui.signout.SignOutViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * SignOutViewModel clears the data when the server refuses the sign-in with 401.
 */
@Module
interface SignInActivityModule {

    @Binds
    @IntoMap
    @ViewModelKey(SignInViewModel::class)
    fun bindSignInViewModel(viewModel: SignInViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SignOutViewModel::class)
    fun bindSignOutViewModel(viewModel: SignOutViewModel): ViewModel
}
