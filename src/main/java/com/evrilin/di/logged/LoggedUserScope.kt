package com.evrilin.di.logged

import javax.inject.Scope

/**
 * One instance for the life of the UserComponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class LoggedUserScope
