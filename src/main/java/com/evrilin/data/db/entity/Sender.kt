/*
 * A null sender counts as a bot. An ApiAgent converts into a Sender that prefers the persona
 * avatar over the plain one.
 */
package com.evrilin.data.db.entity

import com.evrilin.data.api.dto.ApiAgent

class Sender(
        val id: String,
        val avatarUrl: String? = null,
)

fun Sender?.isBot(): Boolean {
    return this == null
}

fun ApiAgent.asSender(): Sender {
    return Sender(
            id = id,
            avatarUrl = personaAvatarUrl ?: avatarUrl,
    )
}
