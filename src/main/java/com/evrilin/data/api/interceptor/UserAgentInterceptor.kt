/*
 * OkHttp interceptor that sets every outgoing request's User-Agent header, replacing any earlier
 * value, to the app label followed by the device's Android release string, then passes the request
 * down the chain.
 */
package com.evrilin.data.api.interceptor

import android.os.Build
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .header("User-Agent", "EvriLin Android/${Build.VERSION.RELEASE}")
            .build()
        return chain.proceed(request)
    }
}
