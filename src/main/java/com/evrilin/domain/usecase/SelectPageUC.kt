/*
 * Broadcasts the selected page id to observers and records each newly observed selection in app
 * preferences as the last active page. Callers push ids through invoke, and collectors of
 * observe() receive them.
 */
package com.evrilin.domain.usecase

import com.evrilin.data.db.entity.Page
import com.evrilin.data.prefs.AppPrefs
import com.evrilin.ex.safeOffer

import javax.inject.Inject

import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach

class SelectPageUC @Inject constructor(
    internal val prefs: AppPrefs
) {
    /**
     * The channel is conflated, so a new observer gets only the latest id, and ids sent between
     * reads are dropped.
     */
    private val channel = ConflatedBroadcastChannel<Page.Id>()

    operator fun invoke(pageId: Page.Id): Boolean {
        return channel.safeOffer(pageId)
    }

    /**
     * Takes no more ids: observe() ends once the latest one has been handled.
     */
    fun close() {
        channel.close()
    }

    fun observe(): Flow<Page.Id> {
        // The prefs write runs per collector after repeats are filtered, e.g. ids A, A, B seen in
        // turn store A, then B.
        return channel.asFlow().distinctUntilChanged().onEach { prefs.lastActivePageId = it.asStringId() }
    }
}
