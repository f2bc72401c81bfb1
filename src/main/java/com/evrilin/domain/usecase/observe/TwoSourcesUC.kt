package com.evrilin.domain.usecase.observe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Observes the local source and, when the params ask for a refresh, loads the remote source into
 * it. Local data is emitted as it changes; an empty local value waits until the refresh has
 * succeeded, and a refresh that brought nothing emits fallback(). A failed refresh emits its
 * Error, and Loading goes out while the refresh runs.
 */
abstract class TwoSourcesUC<Local, Remote, Params : TwoSourcesParams> : ObservableUC<Params, TwoSourcesResult<Local>>() {

    protected abstract suspend fun createLocalFlow(params: Params): Flow<Local>

    protected abstract fun createRemoteFlow(params: Params): Flow<TwoSourcesResult<Remote>>

    protected abstract fun Local.localExists(): Boolean

    protected abstract fun Remote.remoteExists(): Boolean

    protected abstract fun fallback(): Local

    override suspend fun createFlow(params: Params): Flow<TwoSourcesResult<Local>> = channelFlow {
        var remoteLoaded = !params.refresh
        launch {
            createLocalFlow(params).collect { local ->
                if (remoteLoaded || local.localExists()) send(TwoSourcesResult.Data(local, Source.LOCAL))
            }
        }
        if (params.refresh) {
            send(TwoSourcesResult.Loading(Source.REMOTE))
            createRemoteFlow(params).collect { result ->
                when (result) {
                    is TwoSourcesResult.Data -> {
                        remoteLoaded = true
                        if (!result.value.remoteExists()) send(TwoSourcesResult.Data(fallback(), Source.REMOTE))
                    }
                    else -> send(result.swapType())
                }
            }
        }
    }
}
