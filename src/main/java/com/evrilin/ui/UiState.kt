/*
 * Screen states for a view that may be idle, loading with nothing shown, failed with nothing
 * shown, empty, or showing data. toString reports only the state name and leaves out the error and
 * value.
 */
package com.evrilin.ui

sealed class UiState {
    object Idle : UiState() {
        override fun toString() = "Idle"
    }

    object EmptyProgress : UiState() {
        override fun toString() = "EmptyProgress"
    }

    data class EmptyError(
            val error: Throwable
    ) : UiState() {
        override fun toString() = "EmptyError"
    }

    object Empty : UiState() {
        override fun toString() = "Empty"
    }

    data class Data<T>(
            val value: T
    ) : UiState() {
        override fun toString() = "Data"
    }
}
