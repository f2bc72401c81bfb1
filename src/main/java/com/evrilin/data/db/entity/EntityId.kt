/*
 * Common contract for ids that can render themselves as one string.
 */
package com.evrilin.data.db.entity

interface EntityId {
    fun asStringId(): String
}
