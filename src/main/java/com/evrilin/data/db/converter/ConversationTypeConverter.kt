/*
 * Lets Room store Conversation fields. Status is stored as its int code, a channel id as its
 * channel name string, and a list of channels as a JSON array written by Moshi.
 */
package com.evrilin.data.db.converter

import androidx.room.TypeConverter
import com.evrilin.data.db.converter.lcchannel.LcChannelJsonAdapter
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.LcChannel
import com.evrilin.data.db.entity.toLcChannelId
import com.evrilin.data.db.entity.toLcChannelName
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object ConversationTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toStatus(value: Int): Conversation.Status =
        Conversation.Status.values().first { it.value == value }

    @TypeConverter
    @JvmStatic
    fun fromStatus(status: Conversation.Status): Int = status.value

    @TypeConverter
    @JvmStatic
    fun toLcChannelId(value: String): Int =
        value.toLcChannelId()

    @TypeConverter
    @JvmStatic
    fun fromLcChannelId(channelId: Int): String =
        channelId.toLcChannelName()

    // LcChannels <--> JSON String

    private val moshi = Moshi.Builder()
        .add(LcChannelJsonAdapter)
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Built once per process. LcChannelJsonAdapter is registered before the reflective Kotlin
     * factory, so Moshi uses it for LcChannel ahead of the factory.
     */
    private val adapter: JsonAdapter<List<LcChannel>> = moshi.adapter<List<LcChannel>>(
        Types.newParameterizedType(List::class.java, LcChannel::class.java)
    )

    @TypeConverter
    @JvmStatic
    fun toLcChannels(value: String): List<LcChannel> =
        adapter.fromJson(value)!!

    @TypeConverter
    @JvmStatic
    fun fromLcChannels(channels: List<LcChannel>): String =
        adapter.toJson(channels)
}
