/*
 * Exposes a conversation status change as an ObservableUC. Its flow emits the repository's single
 * Result once per collection, and nothing runs until the flow is collected.
 */
package com.evrilin.domain.usecase

import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.repository.page.PageRepository
import com.evrilin.domain.usecase.observe.ObservableUC
import javax.inject.Inject
import kotlin.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ChangeConversationStatusUC @Inject constructor(
    private val pageRepository: PageRepository,
) : ObservableUC<ChangeConversationStatusUC.Params, Result<Unit>>() {

    data class Params(
        val conversationId: Conversation.Id,
        val status: Conversation.Status,
    )

    /**
     * Because the flow is cold, collecting it twice calls the repository twice.
     */
    override suspend fun createFlow(params: Params): Flow<Result<Unit>> = flow {
        emit(pageRepository.changeConversationStatus(params.conversationId, params.status))
    }
}
