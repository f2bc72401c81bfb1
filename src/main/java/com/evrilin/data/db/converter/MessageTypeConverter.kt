/*
 * Converts Message fields for Room. The id goes to a string column and is parsed back to a Long,
 * type and delivery status go to int codes, and the payload goes to Moshi JSON. Null ids and null
 * payloads pass through unchanged.
 */
package com.evrilin.data.db.converter

import androidx.room.TypeConverter
import com.evrilin.data.db.converter.payload.PayloadJsonAdapter
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.Payload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object MessageTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toId(value: String?): Message.Id? =
        value?.toLong()?.let { Message.Id(it) }

    @TypeConverter
    @JvmStatic
    fun fromId(id: Message.Id?): String? = id?.asStringId()

    @TypeConverter
    @JvmStatic
    fun toType(value: Int): Message.Type =
        Message.Type.values().first { it.value == value }

    @TypeConverter
    @JvmStatic
    fun fromType(type: Message.Type): Int = type.value

    @TypeConverter
    @JvmStatic
    fun toDeliveryStatus(value: Int): Message.DeliveryStatus =
        Message.DeliveryStatus.values().first { it.value == value }

    @TypeConverter
    @JvmStatic
    fun fromDeliveryStatus(status: Message.DeliveryStatus): Int = status.value

    // Payload <--> JSON String

    private val moshi = Moshi.Builder()
        .add(PayloadJsonAdapter)
        .build()

    private val adapter: JsonAdapter<Payload> = moshi.adapter(Payload::class.java)

    @TypeConverter
    @JvmStatic
    fun toPayload(value: String?): Payload? =
        value?.let { adapter.fromJson(it) }

    @TypeConverter
    @JvmStatic
    fun fromPayload(value: Payload?): String? =
        value?.let { adapter.toJson(it) }
}
