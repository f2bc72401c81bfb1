/*
 * Serializes a T to a Moshi JsonWriter by delegating to the implementer's doWrite extension.
 */
package com.evrilin.util.json

import com.squareup.moshi.JsonWriter

interface Writer<T> {
    fun write(writer: JsonWriter, value: T) = writer.doWrite(value)

    fun JsonWriter.doWrite(value: T)
}
