/*
 * Wraps the repository's assign-to-me call as an ObservableUC whose flow emits exactly one Result
 * each time it is collected.
 */
package com.evrilin.domain.usecase

import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.prefs.AppPrefs
import com.evrilin.data.repository.page.PageRepository
import com.evrilin.domain.usecase.observe.ObservableUC
import javax.inject.Inject
import kotlin.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AssignToMeUC @Inject constructor(
    private val prefs: AppPrefs,
    private val pageRepository: PageRepository,
) : ObservableUC<AssignToMeUC.Params, Result<Unit>>() {

    data class Params(val conversationId: Conversation.Id)

    override suspend fun createFlow(params: Params): Flow<Result<Unit>> = flow {
        /**
         * The `!!` on myId throws inside the flow when no user id is stored, so this works only
         * once a user id has been saved.
         */
        emit(pageRepository.assignToMe(params.conversationId, prefs.myId!!))
    }
}
