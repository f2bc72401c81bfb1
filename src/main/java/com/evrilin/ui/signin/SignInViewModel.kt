/*
 * Turns sign-in requests into UI states published through LiveData. signIn and retrySignIn push
 * parameters into a conflated channel. A pipeline started in init runs the sign-in use case for
 * each value, emits InProgress and then Success or Error, and writes each state to state within
 * viewModelScope.
 */
package com.evrilin.ui.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrilin.data.api.dto.ApiAuthData
import com.evrilin.domain.usecase.SignInUC
import com.evrilin.ex.safeOffer
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SignInViewModel @Inject constructor(
    private val signInUC: SignInUC
) : ViewModel() {
    /**
     * The subscription keeps only the newest value, so requests made while an attempt runs
     * collapse to the latest one, and value keeps the last parameters for retries.
     */
    private val signInParams = ConflatedBroadcastChannel<SignInParams>()

    private val _state = MutableLiveData<UiState>()
    val state: LiveData<UiState> = _state

    init {
        signInParams.asFlow()
            .flatMapConcat { params ->
                channelFlow<UiState> {
                    // InProgress is sent before the use case starts, so observers see it first.
                    send(UiState.InProgress)
                    // The use case runs off the main thread. channelFlow allows sending from this
                    // child coroutine, and the inner flow ends only when the child finishes, so
                    // flatMapConcat runs attempts one at a time.
                    launch(Dispatchers.IO) {
                        val result = signInUC(
                            params.fbProfileId,
                            params.fbToken
                        )
                        send(result.toUiState())
                    }
                }
            }
            .onEach { uiState: UiState ->
                _state.value = uiState
            }
            .launchIn(viewModelScope)
    }

    fun signIn(fbProfileId: String, fbToken: String) {
        signInParams.safeOffer(SignInParams(fbProfileId, fbToken))
    }

    /**
     * Resends the last parameters. ConflatedBroadcastChannel.value throws IllegalStateException if
     * signIn was never called.
     */
    fun retrySignIn() = signInParams.safeOffer(signInParams.value)
}

/**
 * Any failure becomes Error carrying its exception, and the auth data from a success is dropped.
 */
private fun Result<ApiAuthData>.toUiState(): UiState = when (val ex = exceptionOrNull()) {
    null -> UiState.Success
    else -> UiState.Error(ex)
}
