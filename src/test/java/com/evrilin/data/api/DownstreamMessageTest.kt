/*
 * Reads sample web-socket frames with the Moshi instance from the app's ApiModule and checks which
 * message object each frame becomes. A connect frame carries its uid at the top level. The other
 * kinds sit under body.data of a message frame on channel page#p1 and are told apart by their
 * event field. An event the reader does not know becomes Unknown, holding that event name.
 */
package com.evrilin.data.api

import com.evrilin.data.api.ws.centrifugo.protocol.message.ControlMessage
import com.evrilin.data.api.ws.centrifugo.protocol.message.ConversationUserRead
import com.evrilin.data.api.ws.centrifugo.protocol.message.DownstreamMessage
import com.evrilin.data.api.ws.centrifugo.protocol.message.LiveChatMsg
import com.evrilin.data.api.ws.centrifugo.protocol.message.PageMuteChanged
import com.evrilin.data.api.ws.centrifugo.protocol.message.PageOpenThreadCountChanged
import com.evrilin.data.api.ws.centrifugo.protocol.message.Unknown
import com.evrilin.di.app.ApiModule
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The web-socket frames the app reads, through the app's Moshi.
 */
class DownstreamMessageTest {

    private val adapter = ApiModule.provideMoshi().adapter(DownstreamMessage::class.java)

    /**
     * Wraps a data object in the message frame that every event kind below shares.
     */
    private fun data(data: String) = adapter.fromJson("""{"method":"message","body":{"channel":"page#p1","data":$data}}""")

    @Test
    fun eachEventKindGivesItsMessage() {
        assertEquals(ControlMessage.Connect("1"), adapter.fromJson("""{"uid":"1","method":"connect","body":{}}"""))
        val received = data("""{"event":"lc_received","model":{"message_id":5,"page_id":"p1","user_id":"s1","type":"msgin","model":{"type":"text","text":"hi"},"timestamp":1}}""")
        assertEquals("s1", (received as LiveChatMsg).message.userId)
        assertEquals(ConversationUserRead("s1", 7, "p1"), data("""{"event":"thread_user_read","id":"s1","event_id":7,"account_id":"p1"}"""))
        assertEquals(PageOpenThreadCountChanged("p1", 3), data("""{"event":"page_thread_counters_updated","model":{"page_id":"p1","thread_counters":{"opened":3}}}"""))
        assertEquals(PageMuteChanged("p1", false), data("""{"event":"mobile_toggle_push","account_id":"p1","mobile_push_enabled":false}"""))
        // Extra fields such as who do not stop an unknown event from reading.
        assertEquals(Unknown("typing"), data("""{"event":"typing","who":"s1"}"""))
    }
}
