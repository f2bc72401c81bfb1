/*
 * Room entity for an agent, keyed by a wrapped string id. Its optional profile fields let a
 * persona name or avatar take precedence over the plain one whenever present.
 */
package com.evrilin.data.db.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

@Entity
data class Agent(
    @PrimaryKey val id: Id,
    val name: String? = null,
    val avatarUrl: String? = null,
    val personaName: String? = null,
    val personaAvatarUrl: String? = null
) {
    /**
     * Falls back to name only when personaName is null, so an empty personaName still wins.
     */
    val primaryName: String?
        get() = personaName ?: name

    val primaryAvatarUrl: String?
        get() = personaAvatarUrl ?: avatarUrl

    @Parcelize
    data class Id(private val value: String) : Parcelable, EntityId {

        companion object {

            val BOT_ID = Id("_bot_")
        }

        override fun asStringId(): String {
            return value
        }
    }

    companion object {

        val BOT = Agent(Id.BOT_ID)
    }
}
