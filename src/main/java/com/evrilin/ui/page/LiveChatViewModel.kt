/*
 * Exposes the page list, the active page selection and the web socket connection state to the live
 * chat screens as LiveData. The reducer folds page results from the observe use case into the
 * latest list. Selection updates are wrapped as one-shot events, and socket states are copied as
 * they arrive. Callers select pages and subscribe to channels through this view model, which
 * forwards those calls to the use case and the socket client.
 */
package com.evrilin.ui.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrilin.data.api.service.ws.WebSocketClient
import com.evrilin.data.db.entity.Page
import com.evrilin.domain.usecase.SelectPageUC
import com.evrilin.domain.usecase.observe.ObservePagesUC
import com.evrilin.domain.usecase.observe.TwoSourcesResult
import com.evrilin.util.Event
import com.evrilin.util.asEvent
import com.tinder.scarlet.State
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan

class LiveChatViewModel @Inject constructor(
        private val webSocketClient: WebSocketClient,
        private val selectPageUC: SelectPageUC,
        observePagesUC: ObservePagesUC,
        appScope: CoroutineScope
) : ViewModel() {

    private val _state = MutableLiveData<List<Page>>()
    val state: LiveData<List<Page>> = _state

    private val _activePage = MutableLiveData<Event<Page.Id>>()
    val activePage: LiveData<Event<Page.Id>> = _activePage

    private val _webSocketState = MutableLiveData<State>()
    val webSocketState: LiveData<State> = _webSocketState

    init {
        // scan emits the empty list first, so state holds [] before any data arrives; for example,
        // Loading, Data([a, b]), Error gives [], [], [a, b], [a, b].
        observePagesUC.observe()
                .scan(emptyList<Page>()) { prevState, action -> reducer(action, prevState) }
                .onEach { _state.value = it }
                .launchIn(viewModelScope)

        // This runs in appScope rather than viewModelScope, so clearing this ViewModel does not
        // cancel it; onCleared lets it end after the last asked page.
        selectPageUC.observe()
                .onEach { _activePage.value = it.asEvent() }
                .launchIn(appScope)

        // Requests a refresh only after the page flow collector has been launched.
        observePagesUC(ObservePagesUC.Params(refresh = true))

        // flowOn affects only the upstream states flow. The LiveData write runs in viewModelScope's
        // context, so it stops with this ViewModel.
        webSocketClient.states
                .flowOn(Dispatchers.Main)
                .onEach { _webSocketState.value = it }
                .launchIn(viewModelScope)
    }

    override fun onCleared() {
        selectPageUC.close()
    }

    fun setActivePage(page: Page): Boolean {
        return selectPageUC(page.id)
    }

    fun subscribeTo(channel: String) {
        webSocketClient.subscribe(channel)
    }
}

/**
 * Only Data replaces the list; Loading and Error keep the previous one, so a failed refresh leaves
 * the last loaded pages on screen.
 */
internal fun reducer(action: TwoSourcesResult<List<Page>>, state: List<Page>): List<Page> {
    return when (action) {
        is TwoSourcesResult.Loading -> state
        is TwoSourcesResult.Data -> action.value
        is TwoSourcesResult.Error -> state
    }
}
