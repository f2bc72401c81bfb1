/*
 * Payload variant that carries only a type string and no other content.
 */
package com.evrilin.data.db.entity

data class UnknownPayload(
        val type: String,
) : Payload()
