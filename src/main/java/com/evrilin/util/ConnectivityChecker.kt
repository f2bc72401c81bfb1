/*
 * Publishes whether the device has a network connection as LiveData, and is driven by the
 * lifecycle it observes. On resume it posts the current state and, if offline, registers a
 * callback that requests internet capability. The first available network posts true and
 * unregisters that callback, and a pause also unregisters it. The monitoring flag records whether
 * the callback is registered, so it is unregistered at most once.
 */
package com.evrilin.util

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.evrilin.ex.isNetworkConnected

class ConnectivityChecker(
    private val connectivityManager: ConnectivityManager
) : LifecycleObserver {

    private val _connectedStatus = MutableLiveData<Boolean>()
    val connectedStatus: LiveData<Boolean> get() = _connectedStatus

    private var monitoring = false
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // postValue is used because network callbacks arrive off the main thread. After this
            // the callback is removed, so connectivity is next checked on the following resume.
            _connectedStatus.postValue(true)
            stopMonitoring()
        }

        override fun onLost(network: Network) {
            _connectedStatus.postValue(false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Suppress("UNUSED")
    fun startMonitoring() {
        // The state is posted before any registration, so observers get a value even when already
        // connected and no callback is registered.
        val connected = connectivityManager.isNetworkConnected()
        _connectedStatus.postValue(connected)
        if (!connected) {
            internalStartMonitoring()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Suppress("UNUSED")
    @Synchronized
    fun stopMonitoring() {
        // The guard avoids unregistering a callback that is not registered, which
        // ConnectivityManager rejects with an exception. Synchronized, since the network callback
        // also calls this from its own thread.
        if (monitoring) {
            internalStopMonitoring(networkCallback)
        }
    }

    @Synchronized
    private fun internalStartMonitoring() {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
        // Set only after registration returns. stopMonitoring reads it to decide whether there is
        // anything to unregister.
        monitoring = true
    }

    private fun internalStopMonitoring(callback: ConnectivityManager.NetworkCallback) {
        connectivityManager.unregisterNetworkCallback(callback)
        monitoring = false
    }
}
