/*
 * Maps Page ids to strings, and the caption and pro status enums to their string values, for Room
 * columns. None of these converters accept null.
 */
package com.evrilin.data.db.converter

import androidx.room.TypeConverter
import com.evrilin.data.db.entity.Page

object PageTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toId(value: String): Page.Id =
        Page.Id(value)

    @TypeConverter
    @JvmStatic
    fun fromId(id: Page.Id): String =
        id.asStringId()

    @TypeConverter
    @JvmStatic
    fun toCaptionStatus(value: String): Page.CaptionStatus =
        Page.CaptionStatus.values().first { it.value == value }

    @TypeConverter
    @JvmStatic
    fun fromCaptionStatus(captionStatus: Page.CaptionStatus): String =
        captionStatus.value

    @TypeConverter
    @JvmStatic
    fun toProStatus(value: String): Page.ProStatus =
        Page.ProStatus.values().first { it.value == value }

    @TypeConverter
    @JvmStatic
    fun fromProStatus(proStatus: Page.ProStatus): String =
        proStatus.value
}
