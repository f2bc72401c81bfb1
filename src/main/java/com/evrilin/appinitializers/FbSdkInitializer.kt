/*
 * Sets up the Facebook SDK in preCreate: it takes the app id from the API endpoint config,
 * disables automatic app-event logging, then initializes.
 */
package com.evrilin.appinitializers

import android.app.Application
import com.facebook.FacebookSdk
import com.evrilin.data.api.ApiEndpoint
import com.evrilin.di.app.AppScope
import javax.inject.Inject

@AppScope
class FbSdkInitializer @Inject constructor(
    private val apiEndpoint: ApiEndpoint
) : AppInitializer {
    override fun preCreate(application: Application) {
        FacebookSdk.setApplicationId(apiEndpoint.fbApplicationId)
        FacebookSdk.setAutoLogAppEventsEnabled(false)
        // The id and the flag are set first so that initialization sees them.
        FacebookSdk.sdkInitialize(application)
    }
}
