/*
 * Closed set of states: idle, loading, or an error that carries its Throwable.
 */
package com.evrilin.ui.page

sealed class MoreState {

    object Idle : MoreState()

    object Loading : MoreState()

    data class Error(val ex: Throwable) : MoreState()
}
