/*
 * Builds the app-scoped networking stack: two OkHttp clients, a shared Moshi, Retrofit with its
 * REST service interfaces, a Scarlet WebSocket API and two single-thread coroutine dispatchers.
 * REST calls go from a Retrofit interface through the REST client's interceptors to the server,
 * and Moshi decodes the bodies. WebSocket traffic uses a separate client that only logs.
 * WebSocketClientImpl joins the WebSocket API, credentials read from AppPrefs, Moshi, the page
 * store, its own dispatcher and the process scope. The WebSocket endpoint and credentials are
 * @AppScope, so AppPrefs is read once per AppComponent, on first request.
 */
package com.evrilin.di.app

import android.app.Application
import com.evrilin.EvriLinApplication
import com.evrilin.data.api.ApiEndpoint
import com.evrilin.data.api.adapter.ChannelJsonReader
import com.evrilin.data.api.adapter.PageJsonReader
import com.evrilin.data.api.adapter.message.MessageJsonReader
import com.evrilin.data.api.interceptor.AuthInterceptor
import com.evrilin.data.api.interceptor.UserAgentInterceptor
import com.evrilin.data.api.service.rest.AuthApi
import com.evrilin.data.api.service.rest.ConversationsApi
import com.evrilin.data.api.service.rest.LogoutApi
import com.evrilin.data.api.service.rest.MessagesApi
import com.evrilin.data.api.service.rest.PagesApi
import com.evrilin.data.api.service.ws.WebSocketApi
import com.evrilin.data.api.service.ws.WebSocketClient
import com.evrilin.data.api.service.ws.WebSocketClientImpl
import com.evrilin.data.api.service.ws.WebSocketCredentials
import com.evrilin.data.api.service.ws.WebSocketStateChecker
import com.evrilin.data.api.ws.centrifugo.protocol.message.DownstreamMessageAdapter
import com.evrilin.data.prefs.AppPrefs
import com.evrilin.data.repository.page.PageLocalStore
import com.evrilin.di.ApiDispatcher
import com.evrilin.di.RestHttpClient
import com.evrilin.di.WebSocketDispatcher
import com.evrilin.di.WebSocketHttpClient
import com.evrilin.push.PushMessageJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.lifecycle.android.AndroidLifecycle
import com.tinder.scarlet.retry.ExponentialWithJitterBackoffStrategy
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory
import com.tinder.streamadapter.coroutines.CoroutinesStreamAdapterFactory
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module(
    includes = [
        ApiModule.ApplicationProviderModule::class
    ]
)
object ApiModule {

    @Provides
    @JvmStatic
    fun provideApiEndpoint(): ApiEndpoint {
        // Unscoped but constant; provideRetrofit uses its url only when the evrilin.api.url system
        // property is absent.
        return ApiEndpoint.PRODUCTION
    }

    @RestHttpClient
    @AppScope
    @Provides
    @JvmStatic
    fun provideRestOkHttpClient(authInterceptor: AuthInterceptor,
                                userAgentInterceptor: UserAgentInterceptor,
                                loggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        // Network interceptors run in the order added, so logging sees each request after the auth
        // and user-agent interceptors have handled it. Connect and write time out after 15 s and
        // reads after 20 s.
        return OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .addNetworkInterceptor(authInterceptor)
                .addNetworkInterceptor(userAgentInterceptor)
                .addNetworkInterceptor(loggingInterceptor)
                .build()
    }

    /**
     * Carries only logging and keeps OkHttp's default timeouts, so WebSocket handshakes never pass
     * through AuthInterceptor or UserAgentInterceptor.
     */
    @WebSocketHttpClient
    @AppScope
    @Provides
    @JvmStatic
    fun provideWebSocketOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addNetworkInterceptor(loggingInterceptor)
            .build()
    }

    /**
     * One shared instance feeds both clients, so any level set on it applies to REST and WebSocket
     * logging alike.
     */
    @AppScope
    @Provides
    @JvmStatic
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor()
    }

    @AppScope
    @Provides
    @JvmStatic
    fun provideWebSocketApi(
        application: Application,
        @WebSocketHttpClient okHttpClient: OkHttpClient,
        prefs: AppPrefs
    ): WebSocketApi {
        val centrifugoConnectEndpoint =
            "${prefs.serverUrl!!.replace("https", "wss")}/connection/websocket"
        // The connection follows application foreground: it opens while the app is visible and
        // closes in the background. Reconnect delays grow exponentially with jitter from 5000 ms
        // up to a 25000 ms cap.
        return Scarlet.Builder()
            .webSocketFactory(okHttpClient.newWebSocketFactory(centrifugoConnectEndpoint))
            .lifecycle(AndroidLifecycle.ofApplicationForeground(application))
            .backoffStrategy(
                ExponentialWithJitterBackoffStrategy(
                    5000L,
                    25000L
                )
            )
            .addStreamAdapterFactory(CoroutinesStreamAdapterFactory())
            .build()
            .create(WebSocketApi::class.java)
    }

    /**
     * All four prefs must be non-null when credentials are first requested; values are captured
     * once, so later pref changes are not seen by this AppComponent.
     */
    @AppScope
    @Provides
    @JvmStatic
    fun provideWebSocketCredentials(prefs: AppPrefs): WebSocketCredentials {
        return WebSocketCredentials(
            prefs.myId!!,
            prefs.wsToken!!,
            prefs.timestamp!!,
            prefs.myChannel!!
        )
    }

    /**
     * Moshi tries adapters in the order added, so the custom readers win over the reflective
     * KotlinJsonAdapterFactory, which stays last as the fallback.
     */
    @AppScope
    @Provides
    @JvmStatic
    fun provideMoshi(): Moshi = Moshi.Builder()
            .add(PageJsonReader)
            .add(ChannelJsonReader)
            .add(MessageJsonReader)
            .add(PushMessageJsonAdapter)
            .add(DownstreamMessageAdapter)
            .add(KotlinJsonAdapterFactory())
            .build()

    /**
     * REST bodies go through the shared Moshi, so the same custom adapters apply to them.
     */
    @AppScope
    @Provides
    @JvmStatic
    fun provideRetrofitConverterFactory(moshi: Moshi): Converter.Factory {
        return MoshiConverterFactory.create(moshi)
    }

    @AppScope
    @Provides
    @JvmStatic
    fun provideRetrofit(baseApiEndpoint: ApiEndpoint,
                        @RestHttpClient httpClient: OkHttpClient,
                        converterFactory: Converter.Factory): Retrofit {
        // Retrofit rejects a base URL whose path does not end with "/". The system property
        // evrilin.api.url points the app at another server, such as the backend replacement.
        return Retrofit.Builder()
                .baseUrl(System.getProperty("evrilin.api.url") ?: baseApiEndpoint.url)
                .client(httpClient)
                .addConverterFactory(converterFactory)
                .build()
    }

    /**
     * One thread means coroutines dispatched here run one at a time in queue order; blocking work
     * delays every other API task.
     */
    @ApiDispatcher
    @AppScope
    @Provides
    @JvmStatic
    fun provideApiDispatcher(): CoroutineDispatcher {
        val executor = Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "api-dispatcher").apply {
                priority = Thread.NORM_PRIORITY
            }
        }
        return executor.asCoroutineDispatcher()
    }

    /**
     * A separate thread, so WebSocket work never waits behind tasks queued on api-dispatcher.
     */
    @WebSocketDispatcher
    @AppScope
    @Provides
    @JvmStatic
    fun provideWebSocketDispatcher(): CoroutineDispatcher {
        val executor = Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "web-socket-dispatcher").apply {
                priority = Thread.NORM_PRIORITY
            }
        }
        return executor.asCoroutineDispatcher()
    }

    /**
     * Each service interface is created once per component from the shared Retrofit, sharing its
     * base URL, client and converter.
     */
    @AppScope
    @Provides
    @JvmStatic
    fun provideSignInApi(retrofit: Retrofit): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }

    @AppScope
    @Provides
    @JvmStatic
    fun provideLogoutApi(retrofit: Retrofit): LogoutApi {
        return retrofit.create(LogoutApi::class.java)
    }

    @AppScope
    @Provides
    @JvmStatic
    fun providePagesApi(retrofit: Retrofit): PagesApi {
        return retrofit.create(PagesApi::class.java)
    }

    @AppScope
    @Provides
    @JvmStatic
    fun provideConversationsApi(retrofit: Retrofit): ConversationsApi {
        return retrofit.create(ConversationsApi::class.java)
    }

    @AppScope
    @Provides
    @JvmStatic
    fun provideMessagesApi(retrofit: Retrofit): MessagesApi {
        return retrofit.create(MessagesApi::class.java)
    }

    /**
     * scope is the process-lifecycle scope from AppModule, so work launched there outlives any
     * single screen.
     */
    @AppScope
    @Provides
    @JvmStatic
    fun provideWebSocketClient(
        api: WebSocketApi,
        credentials: WebSocketCredentials,
        moshi: Moshi,
        pageLocalStore: PageLocalStore,
        @WebSocketDispatcher dispatcher: CoroutineDispatcher,
        scope: CoroutineScope
    ): WebSocketClient {
        return WebSocketClientImpl(
            api,
            credentials,
            moshi,
            pageLocalStore,
            dispatcher,
            scope
        )
    }

    @AppScope
    @Provides
    @JvmStatic
    fun provideWebSocketStateChecker(client: WebSocketClient): WebSocketStateChecker {
        // WebSocketClient extends WebSocketStateChecker, so both resolve to the same scoped
        // instance.
        return client
    }

    @Module
    interface ApplicationProviderModule {

        /**
         * Requests for Application receive the EvriLinApplication passed to AppComponent.Factory.
         */
        @Binds
        fun provideApplication(application: EvriLinApplication): Application

    }

}
