/*
 * Bridges a Scarlet WebSocket API to the local page store: it watches the socket's state, events
 * and incoming frames in appScope on the given dispatcher, and writes decoded conversation,
 * message and page updates into PageLocalStore. The handshake has two steps. When the socket
 * reports Connected, handleState sends a connect frame built from the credentials. When the server
 * answers with a Connect control message, onConnect subscribes the user's own channel plus the
 * last channel given to subscribe. The subscription field links subscribe and onConnect, so a
 * channel chosen while offline is subscribed after the handshake.
 */
package com.evrilin.data.api.service.ws

import com.evrilin.data.api.dto.TYPES_FB
import com.evrilin.data.api.dto.TYPES_SMS
import com.evrilin.data.api.ws.centrifugo.protocol.message.ControlMessage
import com.evrilin.data.api.ws.centrifugo.protocol.message.ConversationMessaged
import com.evrilin.data.api.ws.centrifugo.protocol.message.ConversationRead
import com.evrilin.data.api.ws.centrifugo.protocol.message.ConversationUpdated
import com.evrilin.data.api.ws.centrifugo.protocol.message.ConversationUserRead
import com.evrilin.data.api.ws.centrifugo.protocol.message.DataMessage
import com.evrilin.data.api.ws.centrifugo.protocol.message.DownstreamMessage
import com.evrilin.data.api.ws.centrifugo.protocol.message.LiveChatMsg
import com.evrilin.data.api.ws.centrifugo.protocol.message.PageMuteChanged
import com.evrilin.data.api.ws.centrifugo.protocol.message.PageOpenThreadCountChanged
import com.evrilin.data.api.ws.centrifugo.protocol.message.UpstreamConnectMessage
import com.evrilin.data.api.ws.centrifugo.protocol.message.UpstreamSubscribeMessage
import com.evrilin.data.api.ws.centrifugo.protocol.message.UpstreamUnsubscribeMessage
import com.evrilin.data.api.ws.centrifugo.protocol.message.toJson
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.FB_LC_CHANNEL_ID
import com.evrilin.data.db.entity.Page
import com.evrilin.data.db.entity.SMS_LC_CHANNEL_ID
import com.evrilin.data.db.entity.User
import com.evrilin.data.repository.page.PageLocalStore
import com.evrilin.data.repository.page.apiConversationToConversation
import com.evrilin.data.repository.page.messageMapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.tinder.scarlet.Event
import com.tinder.scarlet.State

import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import timber.log.Timber

class WebSocketClientImpl(
    private val api: WebSocketApi,
    private val credentials: WebSocketCredentials,
    moshi: Moshi,
    private val pageLocalStore: PageLocalStore,
    private val dispatcher: CoroutineDispatcher,
    private val appScope: CoroutineScope
) : WebSocketClient {

    override val messages: Flow<DataMessage> = flow {}
    override val states: Flow<State> = api.observeState()
    override val pingIntervalMs
        get() = 0L
    override val timeoutIntervalMs
        get() = 0L

    /**
     * Last socket state seen by handleState; subscribe reads it to decide whether to send frames
     * now or leave them to onConnect.
     */
    private var state: State = State.Disconnected
    /**
     * Shared source of frame ids; nextId increments before reading, so the first frame sent gets
     * uid 1 and each later frame gets the next number.
     */
    private val messageIdCounter = AtomicLong(0)
    /**
     * Last channel passed to subscribe, or null if none yet; onConnect re-subscribes it after each
     * handshake.
     */
    private var subscription: String? = null

    /**
     * Decodes each incoming text frame into a DownstreamMessage subtype, which
     * handleControlMessage then dispatches on.
     */
    internal val messageAdapter: JsonAdapter<DownstreamMessage> =
        moshi.adapter(DownstreamMessage::class.java)

    /**
     * All three collectors start as soon as the instance is built and run until appScope is
     * cancelled.
     */
    init {
        api.observeState()
            .onEach { handleState(it) }
            .flowOn(dispatcher)
            .launchIn(appScope)

        api.observeEvent()
            .onEach { handleEvent(it) }
            .flowOn(dispatcher)
            .launchIn(appScope)

        // fromJson can yield null for a "null" payload, and a frame it cannot read gives null too.
        // handleControlMessage logs it and drops it, so the message is never persisted.
        api.observeMessage()
            .map { runCatching { messageAdapter.fromJson(it) }.onFailure { Timber.w(it) }.getOrNull() }
            .onEach { handleControlMessage(it) }
            .filterIsInstance<DataMessage>()
            .flowOn(dispatcher)
            .launchIn(appScope)
    }

    /**
     * Sends only the connect request; the channel subscriptions follow later, from onConnect, once
     * the server confirms.
     */
    override fun connect() {
        api.sendText(
            UpstreamConnectMessage(
                uid = nextId(),
                userId = credentials.myId,
                token = credentials.token,
                timestamp = credentials.timestamp
            ).toJson()
        )
    }

    override fun disconnect() {}

    /**
     * Always records the channel, but sends frames only when it differs from the stored one and
     * the socket is Connected. For example, with "a" stored and the socket connected,
     * subscribe("b") sends an unsubscribe for "a" with uid n, then a subscribe for "b" with uid
     * n+1. Calling it again with "b" sends nothing.
     */
    override fun subscribe(channel: String) {
        appScope.launch(dispatcher) {
            // The previous value is captured before it is overwritten, so the unsubscribe below
            // targets the old channel.
            val currentSubscription = subscription
            subscription = channel
            if (currentSubscription != channel && state is State.Connected) {
                // On the first subscription there is no earlier channel, so only the subscribe
                // frame is sent.
                if (currentSubscription != null) {
                    api.sendText(
                        UpstreamUnsubscribeMessage(
                            uid = nextId(),
                            channel = currentSubscription
                        ).toJson()
                    )
                }
                api.sendText(
                    UpstreamSubscribeMessage(
                        uid = nextId(),
                        channel = channel
                    ).toJson()
                )
            }
        }
    }

    /**
     * Runs for every state emission; only Connected triggers an action, and the stored state is
     * updated first so subscribe sees it.
     */
    private fun handleState(state: State) {
        this.state = state
        when (state) {
            is State.Connected -> {
                connect()
            }
            else -> Unit
        }
    }

    private fun handleEvent(event: Event) {}

    /**
     * Runs on the server's Connect reply. The user's own channel is subscribed first, then any
     * extra channel recorded by subscribe.
     */
    private fun onConnect() {
        // The field is read once into a local, so the null check and the send below use the same
        // value.
        val subscription = subscription
        api.sendText(
            UpstreamSubscribeMessage(
                uid = nextId(),
                channel = credentials.myChannel
            ).toJson()
        )
        if (subscription != null) {
            api.sendText(
                UpstreamSubscribeMessage(
                    uid = nextId(),
                    channel = subscription
                ).toJson()
            )
        }
    }

    private fun logControlMessage(msg: DownstreamMessage) {}

    private fun runOrCancelPinger() {}

    private fun nextId() = messageIdCounter.incrementAndGet()

    /**
     * Dispatches one decoded frame. A null frame is logged and dropped. Control frames other than
     * Connect only go to logControlMessage. Data frames are mapped and written to the store, and
     * unknown subtypes are ignored.
     */
    internal suspend fun handleControlMessage(msg: DownstreamMessage?) {
        if (msg == null) {
            Timber.w("Null message received...")
            return
        }
        when (msg) {
            is ControlMessage.Connect -> {
                onConnect()
            }
            is ControlMessage.Ping -> logControlMessage(msg)
            is ControlMessage.Pong -> logControlMessage(msg)
            is ConversationMessaged -> {
                // Messaged, updated and read events all carry a full API conversation, so each is
                // converted and saved the same way.
                val conversation = apiConversationToConversation(msg.conversation)
                pageLocalStore.saveConversation(conversation)
            }
            is ConversationUpdated -> {
                val conversation = apiConversationToConversation(msg.conversation)
                pageLocalStore.saveConversation(conversation)
            }
            is ConversationRead -> {
                val conversation = apiConversationToConversation(msg.conversation)
                pageLocalStore.saveConversation(conversation)
            }
            is ConversationUserRead -> {
                // Only read-status fields are written, keyed by page id, user id and the event id.
                pageLocalStore.updateUserReadStatuses(Page.Id(msg.pageId), User.Id(msg.id), msg.eventId)
            }
            is LiveChatMsg -> {
                val message = msg.message
                // A live-chat conversation is identified by the pair of page id and user id taken
                // from the message.
                val conversationId = Conversation.Id(
                    pageId = Page.Id(message.pageId),
                    userId = User.Id(message.userId)
                )
                val type = message.type
                // SMS-only message types are mapped to the SMS channel, everything else to Facebook
                val isSms = type !in TYPES_FB && type in TYPES_SMS
                // messageMapper takes the conversation id and channel id and returns a mapper,
                // which is then applied to the incoming message.
                val messages = messageMapper(conversationId, if (isSms) SMS_LC_CHANNEL_ID else FB_LC_CHANNEL_ID)(message)
                pageLocalStore.saveMessages(conversationId, messages, true)
            }
            is ControlMessage.Subscribe -> logControlMessage(msg)
            is ControlMessage.Unsubscribe -> logControlMessage(msg)
            is PageOpenThreadCountChanged -> {
                // Only the page's open-thread count is updated, from the value carried in the
                // frame.
                pageLocalStore.updateOpenThreadCount(Page.Id(msg.pageId), msg.openThreadCount)
            }
            is PageMuteChanged -> {
                // Mute is the inverse of the push flag: pushEnabled=false stores the page as
                // muted, and pushEnabled=true stores it as unmuted.
                pageLocalStore.changePageMuteState(Page.Id(msg.pageId), !msg.pushEnabled)
            }
            else -> Unit
        }
    }
}
