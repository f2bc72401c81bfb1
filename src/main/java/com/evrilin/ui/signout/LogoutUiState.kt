package com.evrilin.ui.signout

// project state: Result<ApiLogoutState> -> UI state: LogoutUiState
sealed class LogoutUiState {

    /**
     * value carries the ApiLogoutState flag; true means signed out, false is shown as a failure.
     */
    data class Result(
        val value: Boolean
    ) : LogoutUiState()

    data class Error(
        val ex: Throwable
    ) : LogoutUiState()
}
