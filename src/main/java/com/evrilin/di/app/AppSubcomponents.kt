/*
 * Declares both subcomponents as children of AppComponent so their factories become injectable.
 */
package com.evrilin.di.app

import com.evrilin.di.activity.SignInComponent
import com.evrilin.di.logged.UserComponent
import dagger.Module

@Module(subcomponents = [SignInComponent::class, UserComponent::class])
class AppSubcomponents
