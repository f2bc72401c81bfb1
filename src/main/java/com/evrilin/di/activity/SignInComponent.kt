/*
 * Activity-scoped subcomponent, built through its Factory from AppComponent, that injects
 * SignInActivity with SignInActivityModule bindings.
 */
package com.evrilin.di.activity

import com.evrilin.ui.signin.SignInActivity
import com.evrilin.ui.signin.SignInActivityModule
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [SignInActivityModule::class])
interface SignInComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): SignInComponent
    }

    fun inject(activity: SignInActivity)

}
