/*
 * Subset of user fields for query results. avatarUrl maps to the avatar_url column.
 */
package com.evrilin.data.db.entity

import androidx.room.ColumnInfo

data class SimpleUser(
        val name: String,
        @ColumnInfo(name = "avatar_url") val avatarUrl: String?,
        val status: User.Status,
)
