/*
 * Pauses automation for one conversation by passing its id and an interval in seconds to the page
 * repository, and emits the repository's Result once per collection.
 */
package com.evrilin.domain.usecase

import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.repository.page.PageRepository
import com.evrilin.domain.usecase.observe.ObservableUC
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PauseAutomationUC @Inject constructor(
    private val pageRepository: PageRepository,
) : ObservableUC<PauseAutomationUC.Params, Result<Unit>>() {

    override suspend fun createFlow(params: Params): Flow<Result<Unit>> = flow {
        emit(pageRepository.pauseAutomation(params.conversationId, params.intervalSec))
    }

    /**
     * intervalSec is forwarded unchecked, so zero or negative values reach the repository as
     * given.
     */
    data class Params(
        val conversationId: Conversation.Id,
        val intervalSec: Long,
    )
}
