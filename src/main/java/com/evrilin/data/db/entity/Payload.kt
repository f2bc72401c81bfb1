/*
 * Sealed base for payloads, so every subtype sits in this package and module.
 */
package com.evrilin.data.db.entity

sealed class Payload
