/*
 * Decides the state after sign-in by reading preferences once and emitting a single
 * SignInCompletedResult. The stored page id is the string that SelectPageUC writes.
 */
package com.evrilin.domain.usecase

import com.evrilin.data.db.entity.Page
import com.evrilin.data.prefs.AppPrefs
import com.evrilin.domain.usecase.observe.ObservableUC

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SignInCompletedUseCase @Inject constructor(val prefs: AppPrefs) :
    ObservableUC<Unit, SignInCompletedResult>() {

    override suspend fun createFlow(params: Unit): Flow<SignInCompletedResult> = flow {
        val lastActivePageId = prefs.lastActivePageId
        // Order matters: a stored page is ignored without a token, e.g. a null token and a stored
        // page "7" give NotSignedIn.
        val result = when {
            prefs.token == null -> SignInCompletedResult.NotSignedIn
            lastActivePageId == null -> SignInCompletedResult.SignedIn
            else -> SignInCompletedResult.HasPage(Page.Id(lastActivePageId))
        }
        emit(result)
    }
}
