package com.evrilin.data.db.entity

/**
 * Reduced form of User without id or gender.
 */
data class SimpleUser(
        val name: String,
        val avatarUrl: String?,
        val status: User.Status,
)
