/*
 * Streams one page by id, dropping emissions equal to the previous one, so collectors see only
 * changes, including to or from null.
 */
package com.evrilin.domain.usecase.observe

import com.evrilin.data.db.entity.Page
import com.evrilin.data.repository.pages.PagesRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class ObservePageUC @Inject constructor(
    private val pagesRepository: PagesRepository,
) : ObservableUC<Page.Id, Page?>() {

    override suspend fun createFlow(params: Page.Id): Flow<Page?> {
        return pagesRepository.observePage(params).distinctUntilChanged()
    }
}
