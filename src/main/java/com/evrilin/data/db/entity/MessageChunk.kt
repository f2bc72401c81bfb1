/*
 * Bundles messages with two optional limiter values, null by default.
 */
package com.evrilin.data.db.entity

data class MessageChunk(
    val messages: List<Message>,
    val backLimiter: Long? = null,
    val frontLimiter: Long? = null,
)
