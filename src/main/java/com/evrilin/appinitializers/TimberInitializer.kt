/*
 * Plants a CrashlyticsTree after onCreate, so Timber log calls from then on are routed to it.
 */
package com.evrilin.appinitializers

import android.app.Application
import com.evrilin.di.app.AppScope
import com.evrilin.util.CrashlyticsTree
import javax.inject.Inject
import timber.log.Timber

@AppScope
class TimberInitializer @Inject constructor() : AppInitializer {
    override fun postCreate(application: Application) {
        Timber.plant(CrashlyticsTree())
    }
}
