/*
 * Adds a bearer Authorization header to each outgoing OkHttp request when the provider yields a
 * token, and forwards the request unchanged when it yields null.
 */
package com.evrilin.data.api.interceptor

import com.evrilin.di.AppToken
import com.evrilin.di.app.AppScope

import javax.inject.Inject
import javax.inject.Provider

import okhttp3.Interceptor
import okhttp3.Response

@AppScope
class AuthInterceptor @Inject constructor(
    @AppToken val token: Provider<String?>,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every request, so a later token change affects the next call.
        val authToken = token.get()
        val authenticatedRequest = if (authToken == null) {
            chain.request()
        } else {
            chain.request()
                .newBuilder()
                .addHeader("Authorization", "Bearer $authToken")
                .build()
        }
        return chain.proceed(authenticatedRequest)
    }
}
