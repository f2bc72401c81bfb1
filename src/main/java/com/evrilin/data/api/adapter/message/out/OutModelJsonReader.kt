package com.evrilin.data.api.adapter.message.out

import com.evrilin.data.api.dto.ApiAgent
import com.evrilin.data.api.dto.ApiMessageModel
import com.evrilin.data.db.entity.OutPayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

object OutModelJsonReader {

    fun read(reader: JsonReader, agentAdapter: JsonAdapter<ApiAgent>): ApiMessageModel.Out {
        val (clientId, agent, payloads) = OutPayloadContainerReader.read(reader, agentAdapter)
        // Client id, agent and payloads all come from the shared container reader. A null list of
        // payloads is replaced through orEmpty.
        return ApiMessageModel.Out(
            clientId = clientId,
            payloads = payloads.orEmpty(),
            sender = agent
        )
    }
}
