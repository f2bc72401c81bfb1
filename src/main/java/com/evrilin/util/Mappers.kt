/*
 * Builds mapping functions that lift an element mapper to whole lists, or apply two mappers to one
 * input and pair the results.
 */
package com.evrilin.util

fun <A, B> ((A) -> B).toListMapper(): (List<A>) -> List<B> =
    { list -> list.map(this) }

fun <A, B, C> pairMapper(first: (A) -> B, second: (A) -> C): (A) -> Pair<B, C> =
    { it.run { first(this) to second(this) } }

fun <A, B, C> listPairMapper(first: (A) -> B, second: (A) -> C): (List<A>) -> List<Pair<B, C>> =
    { list -> list.map(pairMapper(first, second)) }
