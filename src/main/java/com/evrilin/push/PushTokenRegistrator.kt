/*
 * Stores each new push token in app preferences, overwriting the previous one.
 */
package com.evrilin.push

import com.evrilin.data.prefs.AppPrefs
import com.evrilin.di.app.AppScope
import javax.inject.Inject

@AppScope
class PushTokenRegistrator @Inject constructor(
        private val prefs: AppPrefs
) {

    fun register(token: String) {
        prefs.pushToken = token
    }
}
