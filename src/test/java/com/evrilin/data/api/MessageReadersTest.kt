/*
 * Reads message JSON with a Moshi built from the app's page, channel and message readers plus
 * Kotlin reflection. Each chunk is then mapped to stored Message rows with toEntityChunk. The
 * checks cover incoming payload kinds and an unknown channel kind that must not upset the next
 * element. They also cover an outgoing message split into one row per payload, and the note,
 * system and unknown message kinds.
 */
package com.evrilin.data.api

import com.evrilin.data.api.adapter.ChannelJsonReader
import com.evrilin.data.api.adapter.PageJsonReader
import com.evrilin.data.api.adapter.message.MessageJsonReader
import com.evrilin.data.api.dto.ApiMessageChunk
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.InPayload
import com.evrilin.data.db.entity.LcChannel
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.OutPayload
import com.evrilin.data.db.entity.Page
import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.data.db.entity.User
import com.evrilin.data.repository.page.toEntityChunk
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The server's message JSON read by the app's readers and mapped to the rows the app stores.
 */
class MessageReadersTest {

    /**
     * The app's readers are added before KotlinJsonAdapterFactory because Moshi asks adapters in
     * the order they were added; otherwise the reflection factory would take those types.
     */
    private val moshi = Moshi.Builder()
        .add(PageJsonReader)
        .add(ChannelJsonReader)
        .add(MessageJsonReader)
        .add(KotlinJsonAdapterFactory())
        .build()

    private val conversationId = Conversation.Id(Page.Id("p1"), User.Id("u1"))

    /**
     * Joins the message objects into one chunk's messages array, reads it and returns the rows
     * toEntityChunk makes for conversationId.
     */
    private fun read(vararg messages: String): List<Message> =
        moshi.adapter(ApiMessageChunk::class.java)
            .fromJson("""{"messages":[${messages.joinToString(",")}],"limiter":7}""")!!
            .toEntityChunk(conversationId, 0)
            .messages

    /**
     * Every message has timestamp 100 and uses its id as its sort id; for example, message(1,
     * "msgin", ...) gives message_id 1 and sort_id 1.
     */
    private fun message(id: Long, type: String, model: String) =
        """{"message_id":$id,"page_id":"p1","user_id":"u1","type":"$type","model":$model,"timestamp":100,"sort_id":$id}"""

    @Test
    fun incomingTextBecomesOneInRow() {
        val rows = read(message(1, "msgin", """{"type":"text","text":"hello"}"""), message(8, "msgin", """{"type":"video","url":"https://v/1.mp4"}"""))

        assertEquals(2, rows.size)
        assertEquals(Message.Type.IN, rows[0].type)
        assertEquals(InPayload.Text("hello"), rows[0].payload)
        // The JSON timestamp of 100 is seconds and becomes 100000 milliseconds.
        assertEquals(100_000L, rows[0].timestampMs)
        // The video's url does not show up here: the payload equals a Video built with defaults
        // only.
        assertEquals(InPayload.Video(), rows[1].payload)
    }

    @Test
    fun aChannelOfAnUnknownTypeIsReadWholeAndTheNextOneStillReads() {
        // Types builds the List<LcChannel> type, so the list adapter hands each element to the
        // channel reader.
        val channels = moshi.adapter<List<LcChannel>>(Types.newParameterizedType(List::class.java, LcChannel::class.java))
            .fromJson("""[{"type":"whatsapp","enabled":true},{"type":"sms","enabled":true}]""")
        // The whatsapp element becomes Unknown with its type kept, and the sms element after it
        // still reads, so the unknown element's enabled field was consumed.
        assertEquals(listOf(LcChannel.Unknown("whatsapp"), LcChannel.Sms(true)), channels)
    }

    @Test
    fun outgoingMessageGivesOneRowPerPayloadAndKeepsItsSender() {
        // One outgoing message with client id c-1 and sender a1, carrying three payloads: text
        // with a two-button keyboard, a gif and a file.
        val model = """{"_oid":"c-1","sender":{"user_id":"a1","user_name":"Ann"},"messages":[
            {"type":"text","content":{"text":"pick one"},"keyboard":[{"caption":"Yes"},{"caption":"No"}]},
            {"type":"attachment","content":{"type":"gif","data":{"type":"gif","gif":"https://g/x.mp4","img_big":"https://g/b.png","img_small":"https://g/s.png","image_size":null}}},
            {"type":"attachment","content":{"type":"file","data":{"type":"file","file":"https://f/x.pdf","title":"x.pdf","mime":"application/pdf"}}}]}"""
        val rows = read(message(2, "msgout_lc", model))

        assertEquals(3, rows.size)
        // The payload list is reversed, so the last payload gets block 0.
        assertEquals(listOf(0, 1, 2), rows.map { it.blockIndex })
        // The file, last in the JSON, is therefore row 0, and the text, first in the JSON, is row
        // 2.
        assertEquals(OutPayload.File("https://f/x.pdf", "application/pdf", "x.pdf"), rows[0].payload)
        assertEquals(OutPayload.Gif("https://g/b.png", "https://g/s.png", null, "https://g/x.mp4"), rows[1].payload)
        assertEquals(OutPayload.Text("pick one", listOf("Yes", "No")), rows[2].payload)
        // Every row of the split message keeps the message's _oid as its client id.
        assertEquals(listOf("c-1", "c-1", "c-1"), rows.map { it.clientId })
        assertEquals("a1", rows[0].sender!!.id)
        assertEquals(Message.Type.OUT, rows[0].type)
    }

    @Test
    fun noteAndSystemMessagesKeepTheirKinds() {
        // Messages 3 to 6 are a note, a custom-field change, a scheduled sequence message and a
        // type the reader does not know.
        val rows = read(
            message(3, "user_thread_note", """{"messages":[{"type":"text","content":{"text":"call back"}}]}"""),
            message(4, "user_cuf_set", """{"field_caption":"City","old_value":null,"value":"Oslo"}"""),
            message(5, "user_sequence_message_scheduled", """{"sequence_name":"Promo","ts_scheduled":50}"""),
            message(6, "something_new", """{"x":1}""")
        )

        assertEquals(Message.Type.NOTE, rows[0].type)
        assertEquals(SystemPayload.CufSet("City", null, "Oslo"), rows[1].payload)
        // ts_scheduled 50 is read as seconds, giving 50000 ms.
        assertEquals(SystemPayload.SeqMsgScheduled("Promo", 50_000L), rows[2].payload)
        // An unknown type keeps its name in SystemPayload.Unknown instead of failing the chunk.
        assertEquals(SystemPayload.Unknown("something_new"), rows[3].payload)
        // The custom-field row, a system message, gets the UNSUPPORTED delivery status.
        assertEquals(Message.DeliveryStatus.UNSUPPORTED, rows[1].deliveryStatus)
    }
}
