/*
 * Supplies the page list from two places: the repository's stored pages as a live stream, and one
 * refresh per remote collection whose Int result or failure is emitted as a single REMOTE-tagged
 * item. Params carries only the refresh flag.
 */
package com.evrilin.domain.usecase.observe

import com.evrilin.data.db.entity.Page
import com.evrilin.data.repository.pages.PagesRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ObservePagesUC @Inject constructor(
    private val pagesRepository: PagesRepository,
) : TwoSourcesUC<List<Page>, Int, ObservePagesUC.Params>() {

    override suspend fun createLocalFlow(params: Params): Flow<List<Page>> {
        return pagesRepository.observePages()
    }

    override fun createRemoteFlow(params: Params): Flow<TwoSourcesResult<Int>> = flow {
        pagesRepository.refreshPages()
            .onSuccess {
                emit(TwoSourcesResult.Data(it, Source.REMOTE))
            }
            .onFailure {
                emit(TwoSourcesResult.Error(it, Source.REMOTE))
            }
    }

    override fun List<Page>.localExists(): Boolean {
        return isNotEmpty()
    }

    override fun fallback(): List<Page> {
        return emptyList()
    }

    override fun Int.remoteExists(): Boolean {
        // Only a positive refresh count counts as remote data; zero or below means nothing.
        return this > 0
    }

    data class Params(
        override val refresh: Boolean = false,
    ) : TwoSourcesParams
}
