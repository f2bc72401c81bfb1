/*
 * Joins the initializer set, but preCreate is empty and postCreate only calls the empty interface
 * default.
 */
package com.evrilin.appinitializers

import android.app.Application
import com.evrilin.di.app.AppScope
import javax.inject.Inject

@AppScope
class StrictModeInitializer @Inject constructor() : AppInitializer {
    override fun preCreate(application: Application) {
    }

    override fun postCreate(application: Application) {
        super.postCreate(application)
    }

}
