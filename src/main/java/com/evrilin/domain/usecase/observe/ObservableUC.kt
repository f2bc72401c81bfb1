/*
 * Turns params sent through invoke into one output flow, with a subclass building the inner flow
 * for each params value.
 */
package com.evrilin.domain.usecase.observe

import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.sendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapLatest

abstract class ObservableUC<Params, Out> {

    /**
     * Holds only the newest params, so a late collector starts from the last value sent and any
     * skipped values are lost.
     */
    private val channel = ConflatedBroadcastChannel<Params>()

    operator fun invoke(params: Params) {
        channel.sendBlocking(params)
    }

    fun observe(): Flow<Out> {
        // flatMapLatest cancels the flow built for older params as soon as newer ones arrive.
        return channel.asFlow()
            .flatMapLatest { params ->
                createFlow(params)
            }
    }

    /**
     * Takes no more params: observe() ends once the flow built for the latest ones has completed.
     */
    fun close() {
        channel.close()
    }

    protected abstract suspend fun createFlow(params: Params): Flow<Out>
}

operator fun <Out> ObservableUC<Unit, Out>.invoke() {
    invoke(Unit)
}
