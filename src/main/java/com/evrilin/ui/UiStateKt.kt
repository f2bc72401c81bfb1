/*
 * Folds a loading, data or error result into the next UiState. Data always replaces the state,
 * while loading and error take over only when no data is shown.
 */
@file:JvmName("UiStateKt")

package com.evrilin.ui

import com.evrilin.domain.usecase.observe.TwoSourcesResult
import com.evrilin.ex.checkAllMatched

/**
 * A Loading while Data is shown keeps Data. An Error while EmptyError is shown keeps the earlier
 * error.
 */
inline fun <T> reducer(action: TwoSourcesResult<out T>, state: UiState, isEmpty: (T) -> Boolean) = when (action) {
    is TwoSourcesResult.Loading -> when (state) {
        is UiState.Idle, is UiState.Empty, is UiState.EmptyError ->
            UiState.EmptyProgress
        else -> state
    }
    is TwoSourcesResult.Data -> when {
        // isEmpty decides the case. For example, it can make an empty list show Empty instead of
        // Data.
        isEmpty(action.value) -> UiState.Empty
        else -> UiState.Data(action.value)
    }
    is TwoSourcesResult.Error -> when (state) {
        is UiState.Idle, is UiState.Empty, is UiState.EmptyProgress ->
            UiState.EmptyError(action.error)
        else -> state
    }
}.checkAllMatched
