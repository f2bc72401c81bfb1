/*
 * Sends Timber messages to the Crashlytics log, skipping verbose and debug priorities.
 */
package com.evrilin.util

import android.util.Log
import com.crashlytics.android.Crashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Only the message is passed on; tag, priority and throwable are dropped.
        Crashlytics.log(message)
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        // do not log verbose/debug messages
        return priority > Log.DEBUG
    }
}
