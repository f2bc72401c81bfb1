/*
 * Exposes a single Page and the results of mute requests to the UI as LiveData. getPage and
 * mutePage only start their use cases and return nothing. Their results come back through the
 * flows collected in init. Page updates stop with viewModelScope, while mute results reach mute as
 * one-shot Events.
 */
package com.evrilin.ui.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evrilin.data.db.entity.Page
import com.evrilin.domain.usecase.MutePageUC
import com.evrilin.domain.usecase.observe.ObservePageUC
import com.evrilin.util.Event
import com.evrilin.util.asEvent

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PageViewModel @Inject constructor(
    private val observePageUC: ObservePageUC,
    private val mutePageUC: MutePageUC,
    appScope: CoroutineScope
) : ViewModel() {

    val page: LiveData<Page?>
        get() = _page
    private val _page = MutableLiveData<Page?>()

    val mute: LiveData<Event<Result<Boolean>>>
        get() = _mute
    private val _mute = MutableLiveData<Event<Result<Boolean>>>()

    init {
        observePageUC.observe()
            .onEach { _page.value = it }
            .launchIn(viewModelScope)

        // Collected in appScope rather than viewModelScope, so mute results keep arriving after
        // this ViewModel is cleared, until the last asked one. Each result is wrapped as an Event.
        mutePageUC.observe()
            .onEach { _mute.value = it.asEvent() }
            .launchIn(appScope)
    }

    /**
     * Only mutePageUC is closed here; the page collection ends on its own because viewModelScope
     * is cancelled when the ViewModel is cleared.
     */
    override fun onCleared() {
        mutePageUC.close()
    }

    /**
     * The page is not returned here; it arrives later through page, from the flow collected in
     * init.
     */
    fun getPage(pageId: Page.Id) {
        observePageUC(pageId)
    }

    fun mutePage(pageId: Page.Id, mute: Boolean) {
        mutePageUC(MutePageUC.Params(pageId, mute))
    }
}
