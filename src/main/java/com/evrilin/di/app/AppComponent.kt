/*
 * Root Dagger graph, created once with the EvriLinApplication, that combines the app, API,
 * database, prefs and view-model modules. It hands out factories for the sign-in and user
 * subcomponents, which inherit every app-scoped binding. It also injects the application, the
 * launch activity and the push service and receiver.
 */
package com.evrilin.di.app

import com.evrilin.EvriLinApplication
import com.evrilin.di.activity.SignInComponent
import com.evrilin.di.logged.UserComponent
import com.evrilin.push.PushMessageDismissReceiver
import com.evrilin.push.PushMessageService
import com.evrilin.ui.launch.LaunchActivity
import com.evrilin.ui.launch.LaunchActivityModule
import dagger.BindsInstance
import dagger.Component

@AppScope
@Component(
    modules = [
        AppModule::class,
        ApiModule::class,
        DatabaseModule::class,
        PrefsModule::class,
        ViewModelFactoryModule::class,
        LaunchActivityModule::class,
        AppSubcomponents::class
    ]
)
interface AppComponent {

    @Component.Factory
    interface Factory {
        /**
         * BindsInstance makes the given EvriLinApplication injectable throughout the graph.
         */
        fun create(@BindsInstance application: EvriLinApplication): AppComponent
    }

    /**
     * Each create() on the returned factory builds a fresh subcomponent.
     */
    fun signInComponent(): SignInComponent.Factory

    fun userComponent(): UserComponent.Factory

    fun inject(application: EvriLinApplication)

    fun inject(activity: LaunchActivity)

    fun inject(service: PushMessageService)

    fun inject(receiver: PushMessageDismissReceiver)
}
