/*
 * Converts User ids, gender and status to string columns and back again.
 */
package com.evrilin.data.db.converter

import androidx.room.TypeConverter
import com.evrilin.data.db.entity.User

object UserTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toId(value: String): User.Id =
        User.Id(value)

    @TypeConverter
    @JvmStatic
    fun fromId(id: User.Id): String =
        id.asStringId()

    @TypeConverter
    @JvmStatic
    fun toGender(value: String?): User.Gender? =
        User.Gender.values().find { it.value == value }

    @TypeConverter
    @JvmStatic
    fun fromGender(gender: User.Gender?): String? =
        gender?.value

    @TypeConverter
    @JvmStatic
    fun toStatus(value: String): User.Status =
        User.Status.values().first { it.value == value }

    @TypeConverter
    @JvmStatic
    fun fromStatus(status: User.Status): String =
        status.value
}
