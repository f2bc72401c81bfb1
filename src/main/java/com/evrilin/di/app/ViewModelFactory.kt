/*
 * Creates ViewModels from a Dagger-built map of class to provider, so ViewModelProvider can build
 * injected instances.
 */
package com.evrilin.di.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Takes the first entry whose key is the requested class or a subclass of it, and with
        // several matches the map's iteration order decides.
        val creator = creators.entries.firstOrNull { (viewModelClass) ->
            modelClass.isAssignableFrom(viewModelClass)
        }?.value ?: throw IllegalArgumentException("Unknown model class $modelClass")

        return try {
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
