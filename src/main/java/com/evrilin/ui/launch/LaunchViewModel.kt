/*
 * Turns the sign-in use case's results into launch destinations for LaunchActivity. The init block
 * first starts collecting the use case's observed flow in viewModelScope, then invokes the use
 * case.
 */
package com.evrilin.ui.launch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrilin.domain.usecase.SignInCompletedResult
import com.evrilin.domain.usecase.SignInCompletedUseCase
import com.evrilin.domain.usecase.observe.invoke
import com.evrilin.util.Event
import com.evrilin.util.asEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class LaunchViewModel @Inject constructor(
    signInCompletedUseCase: SignInCompletedUseCase,
) : ViewModel() {

    /**
     * Private mutable source, exposed read-only below; each value is wrapped in an Event.
     */
    private val _launchDestination = MutableLiveData<Event<LaunchDestination>>()
    val launchDestination: LiveData<Event<LaunchDestination>> = _launchDestination

    init {
        // Collection runs on viewModelScope's main dispatcher, so setting value directly is
        // allowed, and it stops when the view model is cleared.
        signInCompletedUseCase.observe()
            .map { it.toLaunchDestination() }
            .onEach { _launchDestination.value = it.asEvent() }
            .launchIn(viewModelScope)
        signInCompletedUseCase()
    }

}

/**
 * NotSignedIn maps to SignIn, SignedIn to SelectPage, and HasPage passes its pageId into OpenPage.
 */
private fun SignInCompletedResult.toLaunchDestination(): LaunchDestination = when (this) {
    SignInCompletedResult.NotSignedIn -> LaunchDestination.SignIn
    SignInCompletedResult.SignedIn -> LaunchDestination.SelectPage
    is SignInCompletedResult.HasPage -> LaunchDestination.OpenPage(pageId)
}
