/*
 * Room entity for a user, parcelable, keyed by a nested Id that wraps a private string. The Gender
 * and Status enums each pair a constant with a lowercase string value, and gender may be null.
 * SenderId is a plain String, and asSenderId turns a user Id into one through asStringId.
 */
package com.evrilin.data.db.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

typealias SenderId = String

@Entity
@Parcelize
data class User(
        @PrimaryKey val id: Id,
        val name: String,
        val avatarUrl: String?,
        val gender: Gender?,
        val status: Status,
) : Parcelable {

    @Parcelize
    data class Id(
            private val value: String,
    ) : EntityId, Parcelable {

        override fun asStringId(): String = value

    }

    enum class Gender(
            val value: String,
    ) {
        MALE("male"),
        FEMALE("female"),
        ;
    }

    enum class Status(
            val value: String,
    ) {
        ACTIVE("active"),
        UNSUBSCRIBED("unsubscribed"),
        NO_OPTIN("no_optin"),
        DELETED("deleted"),
        INACTIVE("inactive"),
        ;
    }
}

fun User.Id.asSenderId(): SenderId {
    return asStringId()
}
