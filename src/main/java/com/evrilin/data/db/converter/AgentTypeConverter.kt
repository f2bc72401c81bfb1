/*
 * Maps Agent.Id to and from a plain string column, and passes null through unchanged in both
 * directions.
 */
package com.evrilin.data.db.converter

import androidx.room.TypeConverter
import com.evrilin.data.db.entity.Agent

object AgentTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toId(value: String?): Agent.Id? = value?.let { Agent.Id(it) }

    @TypeConverter
    @JvmStatic
    fun fromId(id: Agent.Id?): String? = id?.asStringId()
}
