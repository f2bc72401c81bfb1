/*
 * Supplies one conversation's message list for a channel from two places: a live stream of stored
 * messages, re-sorted on every emission, and one remote refresh whose result or failure is emitted
 * as a single REMOTE-tagged item. The TwoSourcesUC base receives the existence checks and empty
 * fallback defined below.
 */
package com.evrilin.domain.usecase.observe

import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.Message
import com.evrilin.data.repository.page.PageRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class ObserveMessagesUC @Inject constructor(
    private val pageRepository: PageRepository,
) : TwoSourcesUC<List<Message>, Triple<Int, Long?, Long?>, ObserveMessagesUC.Params>() {

    /**
     * Every list from the repository is re-sorted by sortId falling, then blockIndex rising, so
     * (5, 1), (3, 0), (5, 0) becomes (5, 0), (5, 1), (3, 0).
     */
    override suspend fun createLocalFlow(params: Params): Flow<List<Message>> {
        val (conversationId, lcChannelId) = params
        // The message list shows the newest message first, at its bottom: a message sent from
        // here sorts after every stored one, and the payloads of one message keep their order.
        return pageRepository.observeMessages(conversationId, lcChannelId)
            .map { messages -> messages.sortedWith(compareByDescending<Message> { it.sortId }.thenBy { it.blockIndex }) }
    }

    override fun createRemoteFlow(params: Params): Flow<TwoSourcesResult<Triple<Int, Long?, Long?>>> = flow {
        // The third component of Params is backLimiter, which is passed on as the refresh limiter.
        val (conversationId, lcChannelId, range) = params
        // A failed refresh is emitted as an Error item rather than thrown.
        pageRepository.refreshMessages(
            conversationId = conversationId,
            lcChannelId = lcChannelId,
            limiter = range,
        )
            .onSuccess {
                emit(TwoSourcesResult.Data(it, Source.REMOTE))
            }
            .onFailure {
                emit(TwoSourcesResult.Error(it, Source.REMOTE))
            }
    }


    override fun List<Message>.localExists(): Boolean {
        return isNotEmpty()
    }

    override fun Triple<Int, Long?, Long?>.remoteExists(): Boolean {
        // Remote counts as having data only when the triple's first value is positive; zero means
        // nothing came back.
        return first > 0
    }

    override fun fallback(): List<Message> {
        // An empty list stands in when no local data is available.
        return emptyList()
    }

    data class Params(
        val conversationId: Conversation.Id,
        val lcChannelId: Int,
        val backLimiter: Long? = null,
        val frontLimiter: Long? = null,
        override val refresh: Boolean = false,
    ) : TwoSourcesParams
}
