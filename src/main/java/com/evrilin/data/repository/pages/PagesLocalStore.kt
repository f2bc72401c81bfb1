/*
 * Runs every pages DAO call on the injected database dispatcher. The observe functions switch
 * context only while the Flow is obtained, not while it is collected, so collection follows
 * whatever context the collector uses.
 */
package com.evrilin.data.repository.pages

import com.evrilin.data.db.AppDatabase
import com.evrilin.data.db.entity.Page
import com.evrilin.di.DbDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class PagesLocalStore @Inject constructor(
    @Suppress("MemberVisibilityCanBePrivate")
    internal val db: AppDatabase,
    @DbDispatcher private val dbDispatcher: CoroutineDispatcher,
) {

    suspend fun observePages(): Flow<List<Page>> =
        withContext(dbDispatcher) {
            db.pagesDao.observePages()
        }

    suspend fun observePage(pageId: Page.Id): Flow<Page?> =
        withContext(dbDispatcher) {
            db.pagesDao.observePage(pageId)
        }

    suspend fun save(pages: List<Page>): Unit =
        withContext(dbDispatcher) {
            // Delete and insert share one transaction, so the stored pages are fully replaced by
            // the new list rather than merged with it.
            db.transaction {
                with(pagesDao) {
                    deleteAll()
                    insert(pages)
                }
            }
        }

    suspend fun clear(): Unit =
        withContext(dbDispatcher) {
            db.pagesDao.deleteAll()
        }
}
