package com.evrilin.di

import javax.inject.Qualifier

/** The signed-in agent's token, null before sign-in. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppToken

/** The single thread the REST calls run on. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiDispatcher

/** The single thread the web-socket client runs on. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class WebSocketDispatcher

/** The single thread the database work runs on. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DbDispatcher

/** The OkHttp client of the REST calls. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RestHttpClient

/** The OkHttp client of the web socket. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class WebSocketHttpClient
