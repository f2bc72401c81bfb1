/*
 * Gives TwoSourcesUC a one-shot remote refresh of a page's conversations for one status, bounded
 * by limiter, and a local stream of the same page and status that ignores limiter.
 */
package com.evrilin.domain.usecase.observe

import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.Page
import com.evrilin.data.repository.page.PageRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ObserveConversationsUC @Inject constructor(
    private val pageRepository: PageRepository
) : TwoSourcesUC<List<Conversation>, Pair<@JvmSuppressWildcards Int, Long?>, ObserveConversationsUC.Params>() {

    override fun createRemoteFlow(params: Params): Flow<TwoSourcesResult<Pair<Int, Long?>>> = flow {
        val result = pageRepository.refreshConversations(params.pageId, params.status, params.limiter)
        // A failed Result becomes a REMOTE Error and a successful one becomes REMOTE Data; either
        // way the flow emits once and then completes.
        result.exceptionOrNull()?.let { throwable ->
            emit(TwoSourcesResult.Error(throwable, Source.REMOTE))
        } ?: run {
            emit(TwoSourcesResult.Data(result.getOrThrow(), Source.REMOTE))
        }
    }

    override suspend fun createLocalFlow(params: Params): Flow<List<Conversation>> {
        return pageRepository.observeConversations(params.pageId, params.status)
    }

    override fun List<Conversation>.localExists(): Boolean {
        return isNotEmpty()
    }

    override fun Pair<Int, Long?>.remoteExists(): Boolean {
        // Remote data counts only when the first value is above zero, so (0, 5L) counts as none.
        return first > 0
    }

    override fun fallback(): List<Conversation> {
        return emptyList()
    }

    data class Params(
        val pageId: Page.Id,
        val status: Conversation.Status,
        val limiter: Long?,
        override val refresh: Boolean = false
    ) : TwoSourcesParams
}
