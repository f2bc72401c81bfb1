/*
 * Tracks whether the app process is in the foreground and exposes this as a Flow. After postCreate
 * registers it with ProcessLifecycleOwner, ON_START pushes true and ON_STOP pushes false into a
 * conflated broadcast channel.
 */
package com.evrilin.appinitializers

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.evrilin.di.app.AppScope
import com.evrilin.ex.safeOffer
import javax.inject.Inject
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

@AppScope
class ForegroundChecker @Inject constructor() : AppInitializer, LifecycleObserver {

    /**
     * Being conflated, the channel keeps only the latest value, so a new collector first gets the
     * current state.
     */
    private val channel = ConflatedBroadcastChannel<Boolean>()

    override fun postCreate(application: Application) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        channel.safeOffer(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        channel.safeOffer(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        channel.close()
    }

    fun state(): Flow<Boolean> {
        // Each call opens a new subscription; before any lifecycle event it emits nothing.
        return channel.asFlow()
    }
}
