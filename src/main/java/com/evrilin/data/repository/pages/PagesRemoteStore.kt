/*
 * Fetches the connected pages from the REST API on the API dispatcher and returns them as a Result
 * holding the response's pages list.
 */
package com.evrilin.data.repository.pages

import com.evrilin.data.api.service.rest.PagesApi
import com.evrilin.data.db.entity.Page
import com.evrilin.di.ApiDispatcher
import com.evrilin.ex.executeAsResult
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PagesRemoteStore @Inject constructor(
    private val pagesApi: PagesApi,
    @ApiDispatcher val apiDispatcher: CoroutineDispatcher,
) {

    suspend fun getConnectedPages(): Result<List<Page>> =
        withContext(apiDispatcher) {
            pagesApi.getConnectedPages().executeAsResult { it.pages }
        }
}
