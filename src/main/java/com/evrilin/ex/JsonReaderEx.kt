/*
 * Moshi JsonReader helpers for streaming parsers cover object and array loops, null-aware reads,
 * name dispatch and skipping. In readObject and readArray, each pass of block must consume exactly
 * one entry, or the loop makes no progress.
 */
package com.evrilin.ex

import com.squareup.moshi.JsonReader

fun JsonReader.skipNameAndValue() {
    skipName()
    skipValue()
}

/**
 * Consumes the value and runs block only when the value is null; any other token is left unread
 * for the caller.
 */
fun JsonReader.skipValueIfNull(block: () -> Unit = {}) {
    if (peek() == JsonReader.Token.NULL) {
        skipValue()
        block()
    }
}

//TODO extract some common
fun JsonReader.peekNextToken(expected: JsonReader.Token, success: (JsonReader) -> Unit, failure: (JsonReader) -> Unit) {
    if (peek() == expected) success(this) else failure(this)
}

inline fun JsonReader.readObject(block: () -> Unit) {
    beginObject()
    while (hasNext()) {
        block()
    }
    endObject()
}

inline fun JsonReader.readArray(block: () -> Unit) {
    beginArray()
    while (hasNext()) {
        block()
    }
    endArray()
}

inline fun <T> JsonReader.readArrayToList(block: () -> T?): List<T> {
    val result = mutableListOf<T>()
    readArray {
        // Null results are dropped, so block results 1, null and 3 give [1, 3].
        block()?.let(result::add)
    }
    return result
}

inline fun JsonReader.nextByMap(map: Map<String, () -> Unit>) {
    // A handler runs only for a name found in map, and it must read that name's value. For names
    // missing from map, the value is skipped.
    map[nextName()]?.invoke() ?: skipValue()
}

fun JsonReader.nextLongOrNull(): Long? {
    return if (peek() != JsonReader.Token.NULL) nextLong() else nextNull()
}

fun JsonReader.nextStringOrNull(): String? {
    return if (peek() != JsonReader.Token.NULL) nextString() else nextNull()
}

fun <T> JsonReader.peekFromObject(name: String, block: (JsonReader) -> T?): T? {
    // peekJson reads a copy, so this reader stays where it was. If the name repeats, the last
    // block result wins.
    val child = peekJson()
    var result: T? = null
    val options = JsonReader.Options.of(name)
    child.readObject {
        if (child.selectName(options) == 0) result = block(child) else child.skipValue()
    }
    return result
}

fun <T> JsonReader.readFromObject(name: String, block: (JsonReader) -> T?): T? {
    var result: T? = null
    val options = JsonReader.Options.of(name)
    readObject {
        if (selectName(options) == 0) result = block(this) else skipValue()
    }
    return result
}

fun JsonReader.skipObject() {
    readObject {
        skipNameAndValue()
    }
}
