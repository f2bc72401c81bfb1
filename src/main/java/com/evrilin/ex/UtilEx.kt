/*
 * Small general helpers for timing a call, looking up enum constants, throwing common exceptions
 * and sizing ranges.
 */
package com.evrilin.ex

/**
 * Elapsed time is wall-clock milliseconds, so a clock change during the call skews it.
 */
fun <T> measureTimeAndGetResult(function: () -> T): Pair<T, Long> {
    val startTime = System.currentTimeMillis()
    val result = function.invoke()
    return result to (System.currentTimeMillis() - startTime)
}

/**
 * Throws NoSuchElementException when no constant matches; findEnumOrNull returns null instead.
 */
inline fun <reified T : Enum<T>> findEnum(predicate: (T) -> Boolean): T =
    enumValues<T>().first(predicate)

inline fun <reified T : Enum<T>> findEnumOrNull(predicate: (T) -> Boolean): T? =
    enumValues<T>().find(predicate)

fun throwStateEx(message: Any? = null): Nothing {
    throw IllegalStateException(message.toString())
}

fun throwArgumentEx(message: Any? = null): Nothing {
    throw IllegalArgumentException(message.toString())
}

fun throwUnsupportedOpEx(message: Any? = null): Nothing {
    throw UnsupportedOperationException(message.toString())
}

/**
 * Counts both ends: 2..5 gives 5 - 2 + 1 = 4.
 */
val IntRange.size get() = endInclusive - start + 1

val LongRange.size get() = endInclusive - start + 1

/**
 * Returns the receiver unchanged; appending it to a when makes the when an expression, so the
 * compiler demands every case.
 */
val <T> T.checkAllMatched: T
    get() = this
