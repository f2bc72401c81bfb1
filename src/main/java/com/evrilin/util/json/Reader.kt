/*
 * Parses a T from a Moshi JsonReader: implementers supply doRead as a receiver extension, and read
 * delegates to it.
 */
package com.evrilin.util.json

import com.squareup.moshi.JsonReader
import java.io.IOException

interface Reader<T> {
    @Throws(IOException::class)
    fun read(reader: JsonReader): T = reader.doRead()

    @Throws(IOException::class)
    fun JsonReader.doRead(): T
}
