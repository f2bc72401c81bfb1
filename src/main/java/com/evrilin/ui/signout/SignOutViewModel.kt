/*
 * Turns logout results into UI events and runs clear-all work. init collects the use case's
 * observed results in viewModelScope, maps each Result to a LogoutUiState and posts it, so
 * logout() only starts the work and its outcome arrives through logoutState. clearAll requests go
 * through a conflated channel to a collector in the process scope.
 */
package com.evrilin.ui.signout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrilin.data.api.dto.ApiLogoutState
import com.evrilin.domain.usecase.ClearAllUseCase
import com.evrilin.domain.usecase.LogoutUseCase
import com.evrilin.domain.usecase.observe.invoke
import com.evrilin.ex.safeOffer
import com.evrilin.util.Event
import com.evrilin.util.asEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class SignOutViewModel @Inject constructor(
    private val logoutUseCase: LogoutUseCase,
    private val clearAllUseCase: ClearAllUseCase,
    processScope: CoroutineScope
) : ViewModel() {
    /**
     * Written with value=, which needs the main thread; viewModelScope collects on the main
     * dispatcher.
     */
    private val _logoutState = MutableLiveData<Event<LogoutUiState>>()
    val logoutState: LiveData<Event<LogoutUiState>> = _logoutState
    /**
     * Conflated: several clearAll calls before the collector runs collapse into one pending
     * request.
     */
    private val clearAllChannel = ConflatedBroadcastChannel<Unit>()

    init {
        logoutUseCase.observe()
            .map { it.toLogoutUiState() }
            .onEach { _logoutState.value = it.asEvent() }
            .launchIn(viewModelScope)

        // Clearing runs in the process scope so it outlives this ViewModel, until the last asked one
        clearAllChannel.asFlow()
            .onEach { clearAllUseCase() }
            .launchIn(processScope)
    }

    fun logout() {
        logoutUseCase()
    }

    fun clearAll() = clearAllChannel.safeOffer()

    /**
     * Closing the channel ends its asFlow collection, so the process-scope collector stops too.
     */
    override fun onCleared() {
        clearAllChannel.close()
    }
}

/**
 * For example, success with state true gives Result(true), and a failure holding exception e gives
 * Error(e).
 */
private fun Result<ApiLogoutState>.toLogoutUiState(): LogoutUiState {
    return fold(
        onSuccess = { apiState -> LogoutUiState.Result(value = apiState.state) },
        onFailure = { LogoutUiState.Error(ex = it) }
    )
}
