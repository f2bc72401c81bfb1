/*
 * Two optional hooks around Application.onCreate; both defaults do nothing.
 */
package com.evrilin.appinitializers

import android.app.Application

interface AppInitializer {
    fun preCreate(application: Application) {}
    fun postCreate(application: Application) {}
}
