/*
 * Streams a single conversation, looked up by id, from the page repository for ObservableUC.
 */
package com.evrilin.domain.usecase.observe

import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.repository.page.PageRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class ObserveConversationUC @Inject constructor(
    private val pageRepository: PageRepository
) : ObservableUC<Conversation.Id, Conversation>() {

    override suspend fun createFlow(params: Conversation.Id): Flow<Conversation> {
        // Nulls are dropped instead of being passed on, and a value equal to the one before it is
        // suppressed, so observers see only changes.
        return pageRepository.observeConversation(params).filterNotNull().distinctUntilChanged()
    }
}
