/*
 * Marks one conversation, given by its id, as read through the page repository. Each collection of
 * the flow calls the repository again and emits its Result once.
 */
package com.evrilin.domain.usecase

import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.repository.page.PageRepository
import com.evrilin.domain.usecase.observe.ObservableUC
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MarkConversationAsReadUC @Inject constructor(
    private val pageRepository: PageRepository,
) : ObservableUC<Conversation.Id, Result<Unit>>() {

    override suspend fun createFlow(params: Conversation.Id): Flow<Result<Unit>> = flow {
        emit(pageRepository.markConversationAsRead(params))
    }
}
