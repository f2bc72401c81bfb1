/*
 * Binds AppSharedPrefs as AppPrefs and exposes the stored token, which may be null, under
 * AppToken.
 */
package com.evrilin.di.app

import com.evrilin.data.prefs.AppPrefs
import com.evrilin.data.prefs.AppSharedPrefs
import com.evrilin.di.AppToken
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
abstract class PrefsModule {

    @Module
    companion object {

        @JvmStatic
        @AppToken
        @Provides
        fun provideToken(prefs: AppPrefs): String? = prefs.token
    }

    @Binds
    abstract fun providePrefs(prefs: AppSharedPrefs): AppPrefs

}
