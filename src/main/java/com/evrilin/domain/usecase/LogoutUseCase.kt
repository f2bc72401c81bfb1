/*
 * Logs the user out through a flow that emits one Result. The logout call runs on the injected API
 * dispatcher, and local cleanup runs only on success, before the Result is emitted.
 */
package com.evrilin.domain.usecase

import com.evrilin.data.api.dto.ApiLogoutState
import com.evrilin.data.api.service.rest.LogoutApi
import com.evrilin.di.ApiDispatcher
import com.evrilin.domain.usecase.observe.ObservableUC
import com.evrilin.ex.executeAsResult
import com.evrilin.push.PushMessageDismisser
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class LogoutUseCase @Inject constructor(
    private val logoutApi: LogoutApi,
    private val clearAllUseCase: ClearAllUseCase,
    private val pushMessageDismisser: PushMessageDismisser,
    @ApiDispatcher private val apiDispatcher: CoroutineDispatcher,
) : ObservableUC<Unit, Result<ApiLogoutState>>() {

    override suspend fun createFlow(params: Unit): Flow<Result<ApiLogoutState>> = flow {
        // Only the network call moves to apiDispatcher; the cleanup and emit below run in the
        // collector's context.
        val result = withContext(apiDispatcher) { logoutApi.logout().executeAsResult() }
        // Local data and notifications are cleared only once the server accepted the logout
        if (result.isSuccess) {
            clearAllUseCase()
            pushMessageDismisser.dismissAll()
        }
        // Emitted only after both cleanup calls have returned; a failed Result is emitted
        // unchanged, with nothing cleared.
        emit(result)
    }
}
