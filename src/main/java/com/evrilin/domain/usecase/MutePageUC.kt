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
        // Emits exactly one Result per collection, passed through as returned by
        // togglePageMuteState for the given page.
        emit(pageRepository.togglePageMuteState(params.pageId))
    }

    data class Params(
        val pageId: Page.Id,
        val mute: Boolean,
    )
}
