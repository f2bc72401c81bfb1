/*
 * Lists the three states the sign-in screen can show.
 */
package com.evrilin.ui.signin

sealed class UiState {
    object InProgress : UiState()
    object Success : UiState()
    data class Error(val ex: Throwable) : UiState()
}
