package com.evrilin.domain.usecase.observe

/**
 * refresh asks the remote source for fresh data; without it only the local source is read.
 */
interface TwoSourcesParams {
    val refresh: Boolean
}
