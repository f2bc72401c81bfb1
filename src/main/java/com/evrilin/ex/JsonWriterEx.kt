/*
 * Brackets a block between Moshi begin and end calls so callers only write the body.
 */
package com.evrilin.ex

import com.squareup.moshi.JsonWriter

internal fun JsonWriter.writeObject(identity: String, block: (JsonWriter) -> Unit) {
    writeObject {
        // The block's first write is the value for this name.
        it.name(identity)
        block(it)
    }
}

internal fun JsonWriter.writeObject(block: (JsonWriter) -> Unit) {
    beginObject()
    block(this)
    endObject()
}

internal inline fun JsonWriter.writeArray(block: (JsonWriter) -> Unit) {
    beginArray()
    block(this)
    endArray()
}
