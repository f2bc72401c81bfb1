/*
 * Reads an incoming video payload by consuming and discarding every field, so the Video result
 * takes nothing from the JSON.
 */
package com.evrilin.data.api.adapter.message.`in`

import com.evrilin.data.db.entity.InPayload
import com.evrilin.util.json.Reader
import com.squareup.moshi.JsonReader

internal object InVideoJsonReader : Reader<InPayload.Video> {

    override fun JsonReader.doRead() = InPayload.Video().also {
        beginObject()
        while (hasNext()) {
            skipName()
            skipValue()
        }
        endObject()
    }

}
