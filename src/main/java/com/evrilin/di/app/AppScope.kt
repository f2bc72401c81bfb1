package com.evrilin.di.app

import javax.inject.Scope

/**
 * One instance for the life of the AppComponent, that is of the process.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
