/*
 * Holds one message, whose type-specific content sits in model and whose id may be null.
 */
package com.evrilin.data.api.dto

data class ApiMessage(
    val id: Long?,
    val pageId: String,
    val userId: String,
    val type: String,
    val model: ApiMessageModel,
    val timestampMs: Long,
    val sortId: Long
)
