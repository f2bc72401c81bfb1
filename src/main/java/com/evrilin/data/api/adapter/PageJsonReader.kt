/*
 * Builds a Page for Moshi by reading each known JSON key into a local, skipping unknown keys, then
 * validating and converting the locals once the object closes.
 */
package com.evrilin.data.api.adapter

import com.evrilin.data.db.entity.Page
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader

object PageJsonReader {

    @FromJson
    fun fromJson(reader: JsonReader): Page {
        var id: String? = null
        var name: String? = null
        var username: String? = null
        var link: String? = null
        var statusCaption: String? = null
        var statusPro: String? = null
        var ava: String? = null
        // Stays 0 when the key is absent.
        var threadOpenedCount: Int = 0
        // Defaults to true, so an absent key reaches Page as false.
        var mobilePushEnabled: Boolean = true
        var socketChannel: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys read without a null check make Moshi throw on JSON null.
            when (reader.nextName()) {
                "id" -> id = reader.nextString()
                "name" -> name = reader.nextString()
                "username" -> username = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<String>() else reader.nextString()
                "link" -> link = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<String>() else reader.nextString()
                "status_caption" -> statusCaption = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<String>() else reader.nextString()
                "status_pro" -> statusPro = reader.nextString()
                "ava" -> ava = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<String>() else reader.nextString()
                "threads_opened_count" -> threadOpenedCount = reader.nextInt()
                "mobile_push_enabled" -> mobilePushEnabled = reader.nextBoolean()
                "socket_channel" -> socketChannel = reader.nextString()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Falls back to name when username is absent or equals the id: id "42", username "42",
        // name "Ann" gives "Ann".
        username = if (username == null || id == username) name else username
        // A missing id, name or socket channel fails requireNotNull, and an unmatched status
        // string makes first throw NoSuchElementException.
        return Page(
            Page.Id(requireNotNull(id)),
            requireNotNull(name),
            requireNotNull(username),
            link,
            Page.CaptionStatus.values().first { it.value == statusCaption },
            Page.ProStatus.values().first { it.value == statusPro },
            ava,
            threadOpenedCount,
            !mobilePushEnabled, // passed inverted
            requireNotNull(socketChannel),
        )
    }
}
