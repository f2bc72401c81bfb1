package com.evrilin.domain.usecase

import com.evrilin.data.db.entity.Page
import com.evrilin.data.repository.page.PageRepository
import com.evrilin.domain.usecase.observe.ObservableUC
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MutePageUC @Inject constructor(
    private val pageRepository: PageRepository,
) : ObservableUC<MutePageUC.Params, Result<Boolean>>() {

    override suspend fun createFlow(params: Params): Flow<Result<Boolean>> = flow {
        // Emits exactly one Result per collection. The server only toggles, so a page that the
        // toggle left push-enabled while muting was asked (or the reverse) is toggled once more.
        emit(pageRepository.togglePageMuteState(params.pageId).let { result ->
            if (result.getOrNull() == params.mute) pageRepository.togglePageMuteState(params.pageId) else result
        })
    }

    data class Params(
        val pageId: Page.Id,
        val mute: Boolean,
    )
}
