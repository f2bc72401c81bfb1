/*
 * Builds the Dagger app graph lazily on first access and caches the sign-in and user subcomponents
 * once each. onCreate injects the initializers, then runs their hooks before and after
 * super.onCreate.
 */
package com.evrilin

import android.app.Application
import androidx.lifecycle.LifecycleObserver
import com.evrilin.appinitializers.AppInitializers
import com.evrilin.di.DaggerComponentProvider
import com.evrilin.di.activity.SignInComponent
import com.evrilin.di.app.AppComponent
import com.evrilin.di.app.DaggerAppComponent
import com.evrilin.di.logged.UserComponent
import javax.inject.Inject

open class EvriLinApplication : Application(), DaggerComponentProvider, LifecycleObserver {

    @Inject
    lateinit var initializers: AppInitializers

    private val _component: AppComponent by lazy {
        initComponent()
    }

    override val component: AppComponent
        get() = _component

    override val signInComponent: SignInComponent by lazy {
        component.signInComponent().create()
    }

    override val userComponent: UserComponent by lazy {
        component.userComponent().create()
    }

    override fun onCreate() {
        // This must run first: initializers is lateinit and would throw if read before injection.
        component.inject(this)
        initializers.preCreate(this)
        super.onCreate()
        initializers.postCreate(this)
    }

    /**
     * This is open so a subclass can supply another AppComponent; the lazy _component calls it
     * only once.
     */
    open fun initComponent(): AppComponent = DaggerAppComponent.factory().create(this)

}
