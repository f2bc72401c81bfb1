/*
 * Exposes the repository's unsubscribe call for one conversation as an ObservableUC, in a flow
 * that emits that call's Result once per collection.
 */
package com.evrilin.domain.usecase

import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.repository.page.PageRepository
import com.evrilin.domain.usecase.observe.ObservableUC
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class UnsubscribeUC @Inject constructor(
    private val pageRepository: PageRepository
) : ObservableUC<UnsubscribeUC.Params, Result<Unit>>() {

    data class Params(
        val conversationId: Conversation.Id
    )

    override suspend fun createFlow(params: Params): Flow<Result<Unit>> {
        return flow {
            // Unsubscribing happens only when the flow is collected, and again on every new
            // collection.
            emit(pageRepository.unsubscribe(params.conversationId))
        }
    }
}
