/*
 * Callers always observe the local database, while refreshPages pulls the remote list and replaces
 * the stored pages with it.
 */
package com.evrilin.data.repository.pages

import com.evrilin.data.db.entity.Page
import com.evrilin.di.logged.LoggedUserScope
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@LoggedUserScope
class PagesRepository @Inject constructor(
    private val remoteStore: PagesRemoteStore,
    private val localStore: PagesLocalStore,
) {

    suspend fun observePages(): Flow<List<Page>> =
        localStore.observePages()

    suspend fun refreshPages(): Result<Int> {
        val result = remoteStore.getConnectedPages()
        // On failure nothing is saved and the cached pages remain; on success three fetched pages
        // yield Success(3).
        result.onSuccess { pages ->
            localStore.save(pages)
        }
        return result.map { pages -> pages.size }
    }

    suspend fun clear() {
        localStore.clear()
    }

    suspend fun observePage(pageId: Page.Id): Flow<Page?> =
        localStore.observePage(pageId)
}
