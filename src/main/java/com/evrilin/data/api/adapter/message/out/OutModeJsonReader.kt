package com.evrilin.data.api.adapter.message.out

import com.evrilin.data.api.dto.ApiAgent
import com.evrilin.data.api.dto.ApiMessageModel
import com.evrilin.data.db.entity.OutPayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

object OutModeJsonReader {

    fun read(reader: JsonReader, agentAdapter: JsonAdapter<ApiAgent>): ApiMessageModel.Out {
        val (status, agent, payload) = OutPayloadContainerReader.read(reader, agentAdapter)
        // Status, agent and payload all come from the shared container reader. A null payload is
        // replaced through orEmpty.
        return ApiMessageModel.Out(
            clientId = status,
            payloads = payload.orEmpty(),
            sender = agent
        )
    }
}
