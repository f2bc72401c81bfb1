/*
 * Wipes local state on the db dispatcher by clearing preferences first and then all database
 * tables.
 */
package com.evrilin.domain.usecase

import com.evrilin.data.db.AppDatabase
import com.evrilin.data.prefs.AppPrefs
import com.evrilin.di.DbDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ClearAllUseCase @Inject constructor(
    private val prefs: AppPrefs,
    private val db: AppDatabase,
    @DbDispatcher private val dbDispatcher: CoroutineDispatcher,
) {

    suspend operator fun invoke(): Unit = withContext(dbDispatcher) {
        // Prefs are cleared first, so if clearTables throws, the preferences are already gone.
        prefs.clear()
        db.clearTables()
    }
}
