/*
 * Contract the Application must implement so the injector extensions can reach each Dagger
 * component.
 */
package com.evrilin.di

import com.evrilin.di.activity.SignInComponent
import com.evrilin.di.app.AppComponent
import com.evrilin.di.logged.UserComponent

interface DaggerComponentProvider {

    val component: AppComponent

    val signInComponent: SignInComponent

    val userComponent: UserComponent

}
