/*
 * Sealed hierarchy of four message kinds, so a when over ApiMessageModel can be exhaustive without
 * an else branch.
 */
package com.evrilin.data.api.dto

import com.evrilin.data.db.entity.InPayload
import com.evrilin.data.db.entity.OutPayload
import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.data.db.entity.UnknownPayload

sealed class ApiMessageModel {

    data class System(
        val payload: SystemPayload
    ) : ApiMessageModel()

    data class In(
        val payload: InPayload
    ) : ApiMessageModel()

    /**
     * Unlike the other three kinds, Out holds a list of payloads, and its clientId and sender
     * default to null.
     */
    data class Out(
        val clientId: String? = null,
        val payloads: List<OutPayload>,
        val sender: ApiAgent? = null
    ) : ApiMessageModel()

    data class Unknown(
        val payload: UnknownPayload
    ) : ApiMessageModel()
}
