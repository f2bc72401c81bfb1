/*
 * Writes an optional list of strings as a JSON array and reads such an array back as a non-null
 * list.
 */
package com.evrilin.data.db.converter.payload.out

import com.evrilin.ex.writeArray
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object OutKeyboardAdapter : Adapter<List<String>?> {

    override fun JsonWriter.doWrite(value: List<String>?) {
        writeArray {
            // A null list adds no elements, so reading the result back gives an empty list rather
            // than null.
            value?.forEach { value(it) }
        }
    }

    override fun JsonReader.doRead(): List<String> {
        val result = mutableListOf<String>()

        beginArray()
        while (hasNext()) {
            nextString()?.let { result.add(it) }
        }
        endArray()

        return result
    }

}
