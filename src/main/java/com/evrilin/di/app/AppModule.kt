/*
 * Supplies an app-wide Context and a process-lifetime CoroutineScope. It also collects the startup
 * initializers into a Set<AppInitializer> multibinding and binds PushMessageDismisser to
 * PushMessageDispatcher.
 */
package com.evrilin.di.app

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import com.evrilin.EvriLinApplication
import com.evrilin.appinitializers.AppInitializer
import com.evrilin.appinitializers.FbSdkInitializer
import com.evrilin.appinitializers.ForegroundChecker
import com.evrilin.appinitializers.StrictModeInitializer
import com.evrilin.appinitializers.TimberInitializer
import com.evrilin.push.PushMessageDismisser
import com.evrilin.push.PushMessageDispatcher
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope

@Module(
    includes = [AppModule.AppInitializersModule::class]
)
object AppModule {

    @AppScope
    @Provides
    @JvmStatic
    fun provideAppContext(application: EvriLinApplication): Context {
        return application.applicationContext
    }

    /**
     * ProcessLifecycleOwner's lifecycle never reaches DESTROYED, so this scope is not cancelled
     * and lives as long as the process.
     */
    @AppScope
    @Provides
    @JvmStatic
    fun provideProcessLifecycleCoroutineScope(): CoroutineScope {
        return ProcessLifecycleOwner.get().lifecycle.coroutineScope
    }

    @Module
    interface AppInitializersModule {

        @Binds
        @IntoSet
        fun provideStrictModeInitializer(initializer: StrictModeInitializer): AppInitializer

        @Binds
        @IntoSet
        fun provideTimberInitializer(initializer: TimberInitializer): AppInitializer

        @Binds
        @IntoSet
        fun provideFacebookInitializer(initializer: FbSdkInitializer): AppInitializer

        @Binds
        @IntoSet
        fun provideForegroundChecker(initializer: ForegroundChecker): AppInitializer

        /**
         * This is a plain binding outside the set: requests for PushMessageDismisser receive the
         * PushMessageDispatcher instance.
         */
        @Binds
        fun providePushMessageDismisser(dispatcher: PushMessageDispatcher): PushMessageDismisser

    }

}
