/*
 * Passes each hook call on to every AppInitializer in the injected set, in the set's iteration
 * order.
 */
package com.evrilin.appinitializers

import android.app.Application
import javax.inject.Inject

class AppInitializers @Inject constructor(
    private val initializers: Set<@JvmSuppressWildcards AppInitializer>
) {
    fun preCreate(application: Application) {
        initializers.forEach { it.preCreate(application) }
    }

    fun postCreate(application: Application) {
        initializers.forEach { it.postCreate(application) }
    }
}
