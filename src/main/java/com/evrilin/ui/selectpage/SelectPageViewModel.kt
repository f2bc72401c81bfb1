/*
 * Loads a list of pages to choose from and records which one becomes active. Each value from
 * observePagesUC is folded by scan through reducer into a UiState, starting from Idle, with an
 * empty list passed as the emptiness test. Every state lands in state. Loading starts in init and
 * again on retryConnectedPages. setActivePage hands the id to selectPageUC, and the chosen id
 * returns through activePage.
 */
package com.evrilin.ui.selectpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evrilin.data.db.entity.Page
import com.evrilin.domain.usecase.SelectPageUC
import com.evrilin.domain.usecase.observe.ObservePagesUC
import com.evrilin.ui.UiState
import com.evrilin.ui.reducer
import com.evrilin.util.Event
import com.evrilin.util.asEvent

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan

class SelectPageViewModel @Inject constructor(
    private val selectPageUC: SelectPageUC,
    private val observePagesUC: ObservePagesUC,
    appScope: CoroutineScope
) : ViewModel() {

    val state: LiveData<UiState?>
        get() = _state
    private val _state = MutableLiveData<UiState?>()

    val activePage: LiveData<Event<Page.Id?>>
        get() = _activePage
    private val _activePage = MutableLiveData<Event<Page.Id?>>()

    init {
        observePagesUC.observe()
            .scan(UiState.Idle as UiState) { prev, op ->
                reducer(op, prev) { it.isEmpty() }
            }
            .onEach { _state.value = it }
            .launchIn(viewModelScope)


        // Collected in appScope, so selection results still arrive after this ViewModel is
        // cleared, up to the last asked one. Each result is wrapped as a one-shot Event.
        selectPageUC.observe()
            .onEach { _activePage.value = it.asEvent() }
            .launchIn(appScope)

        observePagesUC(ObservePagesUC.Params(true))
    }

    /**
     * Only selectPageUC is closed; the page-list collection ends with viewModelScope.
     */
    override fun onCleared() {
        selectPageUC.close()
    }

    /**
     * Issues the same request as init, so the list reloads through the scan already collecting
     * into state.
     */
    fun retryConnectedPages() {
        observePagesUC(ObservePagesUC.Params(true))
    }

    /**
     * The Boolean is selectPageUC's own immediate answer; the selected id arrives separately
     * through activePage.
     */
    fun setActivePage(pageId: Page.Id): Boolean {
        return selectPageUC(pageId)
    }
}
