/*
 * Shorthand predicates on Message: whether its type is IN, and the sender's isBot result.
 */
@file:JvmName("MessageKt")

package com.evrilin.data.db.entity

fun Message.isIn() = type == Message.Type.IN
fun Message.fromBot() = sender.isBot()
