/*
 * Wraps a single repository call that lifts the automation pause for one conversation, exposing it
 * as an observable use case that emits that call's outcome.
 */
package com.evrilin.domain.usecase

import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.repository.page.PageRepository
import com.evrilin.domain.usecase.observe.ObservableUC

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ResumeAutomationUC @Inject constructor(
    private val pageRepository: PageRepository
) : ObservableUC<ResumeAutomationUC.Params, Result<Unit>>() {
    data class Params(val conversationId: Conversation.Id)

    override suspend fun createFlow(params: Params): Flow<Result<Unit>> = flow {
        /**
         * The repository's Result is passed through unchanged, and the flow emits exactly once and
         * then completes.
         */
        emit(pageRepository.clearAutomationPause(params.conversationId))
    }
}
