// Stand-in for the app's backend, which can't be reached from here: a small in-memory server on
// 127.0.0.1 that serves the REST calls and the web socket the app makes, from the state of a JSON
// data file, and changes that state as the calls ask. POST /stub/receive makes a subscriber send a
// message. Run it with `main` (see README) or start it from a test.
package com.evrilin.stub

import com.squareup.moshi.Moshi
import java.io.File
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

typealias Json = MutableMap<String, Any?>

class BackendServer(data: String) {

    private val adapter = Moshi.Builder().build().adapter(Any::class.java)
    private val server = MockWebServer()
    private val lock = Any()

    @Suppress("UNCHECKED_CAST")
    private val state = whole(adapter.fromJson(data)) as Json
    private val agents = list(state, "agents")
    private val pages = list(state, "pages")
    private val subscribers = list(state, "subscribers")
    private var nextMessageId = subscribers.flatMap { list(it, "messages") }.maxOfOrNull { num(it["message_id"]) } ?: 0L

    /** Session token -> agent. */
    private val sessions = mutableMapOf<String, Json>()
    private val sockets = CopyOnWriteArrayList<Socket>()

    /** The push token the last sign-in of each agent sent. */
    val pushTokens = mutableMapOf<String, String?>()

    /** When set, every call but authorize answers 401, as a server whose session ended does. */
    @Volatile var expired = false

    val url: String get() = "http://127.0.0.1:${server.port}"

    fun start(port: Int = 0): BackendServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(lock) { handle(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return this
    }

    fun shutdown() = server.shutdown()

    /** The subscriber's stored state, as the data file gives it and the calls change it. */
    fun subscriber(pageId: String, userId: String): Json = synchronized(lock) { find(pageId, userId) }

    fun page(pageId: String): Json = synchronized(lock) { pages.first { it["id"] == pageId } }

    /** Whether an open web socket gets the frames of this channel. */
    fun subscribed(channel: String) = sockets.any { channel in it.channels }

    /** A subscriber sends a message: it is stored and pushed on the page's channel. */
    fun receive(pageId: String, userId: String, text: String, channel: String = "facebook") = synchronized(lock) {
        val sub = find(pageId, userId)
        val type = if (channel == "sms") "msgin_sms" else "msgin"
        val msg = store(sub, type, channel, mutableMapOf("type" to if (channel == "sms") "sms" else "text", "text" to text))
        sub["read"] = false
        // A message from the subscriber brings a closed conversation back to the inbox.
        sub["status"] = "opened"
        publish(pageId, event("lc_received", msg))
        publish(pageId, event("thread_messaged", conversation(sub)))
        publish(pageId, counters(pageId))
    }

    /** The subscriber reads the conversation now: the read event id is that time in ms, which the app compares with message times. */
    fun read(pageId: String, userId: String) = synchronized(lock) {
        val sub = find(pageId, userId)
        sub["user_read_id"] = System.currentTimeMillis()
        publish(pageId, mutableMapOf("event" to "thread_user_read", "id" to userId, "event_id" to sub["user_read_id"], "account_id" to pageId))
    }

    private fun counters(pageId: String): Json = mutableMapOf(
        "event" to "page_thread_counters_updated",
        "model" to mutableMapOf("page_id" to pageId, "thread_counters" to mutableMapOf("opened" to openCount(pageId)))
    )

    private fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        val query = { name: String -> request.requestUrl!!.queryParameter(name) }
        if (path == "/connection/websocket") return MockResponse().withWebSocketUpgrade(Socket())
        if (path == "/stub/receive") {
            val body = body(request)
            receive(body["page_id"] as String, body["user_id"] as String, body["text"] as String, (body["channel"] ?: "facebook") as String)
            return ok(emptyMap<String, Any?>())
        }
        if (path == "/stub/read") {
            val body = body(request)
            read(body["page_id"] as String, body["user_id"] as String)
            return ok(emptyMap<String, Any?>())
        }
        if (path == "/mobile/auth/authorize") return authorize(body(request))

        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
        val agent = sessions[token]
        if (agent == null || expired) return MockResponse().setResponseCode(401)
        if (path == "/mobile/user/selfProfile") {
            return ok(mutableMapOf("profile" to mutableMapOf("user_id" to agent["user_id"], "user_name" to agent["name"], "avatar" to agent["avatar"])))
        }
        if (path == "/mobile/auth/logout") {
            sessions.remove(token)
            return ok(mutableMapOf("logout" to true))
        }
        if (path == "/mobile/user/pagesConnected") {
            return ok(mutableMapOf("pages" to pagesOf(agent).map { page(it) }))
        }
        val match = Regex("/mobile/fb([^/]+)/(.+)").matchEntire(path) ?: return MockResponse().setResponseCode(404)
        val pageId = match.groupValues[1]
        val page = pagesOf(agent).firstOrNull { it["id"] == pageId } ?: return MockResponse().setResponseCode(404)
        val body = if (request.method == "POST") body(request) else mutableMapOf()
        val subscriberId = (body["subscriber_id"] ?: query("subscriber_id")) as String?
        val sub = subscriberId?.let { find(pageId, it) }
        return when (match.groupValues[2]) {
            "settings/toggleMobilePush" -> {
                page["mobile_push_enabled"] = page["mobile_push_enabled"] == false
                publish(pageId, mutableMapOf("event" to "mobile_toggle_push", "account_id" to pageId, "mobile_push_enabled" to page["mobile_push_enabled"]))
                ok(mutableMapOf("mobile_push_enabled" to page["mobile_push_enabled"]))
            }
            "liveChat/threads" -> ok(mutableMapOf(
                "threads" to subscribers.filter { it["page_id"] == pageId && it["status"] == query("status") }
                    .sortedByDescending { num(it["timestamp"]) }
                    .map { conversation(it) },
                "limiter" to null
            ))
            "liveChat/thread" -> ok(conversation(sub!!))
            "liveChat/updateThreadStatus" -> {
                sub!!["status"] = body["status"]
                sub["timestamp"] = now()
                publish(pageId, event("thread_updated", conversation(sub)))
                publish(pageId, counters(pageId))
                ok(mutableMapOf("thread" to conversation(sub)))
            }
            "liveChat/markThreadAsRead" -> {
                sub!!["read"] = true
                ok(mutableMapOf("is_marked" to true))
            }
            "liveChat/assignment" -> {
                val assigned = agents.firstOrNull { it["user_id"] == body["assigned_user_id"] }
                sub!!["assigned_user_id"] = assigned?.get("user_id")
                ok(mutableMapOf("assignment" to assignment(sub)))
            }
            "liveChat/clearAutomationPause" -> {
                sub!!["paused_until"] = 0L
                ok(emptyMap<String, Any?>())
            }
            "liveChat/setAutomationPauseByInterval" -> {
                sub!!["paused_until"] = now() + num(body["second_interval"])
                ok(mutableMapOf("ts_automation_paused_until" to sub["paused_until"]))
            }
            "subscriber/unsubscribe" -> {
                sub!!["user_status"] = "unsubscribed"
                ok(emptyMap<String, Any?>())
            }
            "liveChat/messages" -> ok(mutableMapOf(
                "messages" to list(sub!!, "messages").filter { it["channel"] == query("type") }.map { wire(it) },
                "limiter" to null,
                "later_limiter" to null
            ))
            "liveChat/sendMessage", "liveChat/sendSms" -> {
                val sms = match.groupValues[2] == "liveChat/sendSms"
                val model = mutableMapOf(
                    "_oid" to body["client_id"],
                    "sender" to mutableMapOf("user_id" to agent["user_id"], "user_name" to agent["name"]),
                    "messages" to listOf(mutableMapOf("type" to if (sms) "sms" else "text", "content" to mutableMapOf("text" to body["text"])))
                )
                val msg = store(sub!!, if (sms) "msgout_lc_sms" else "msgout_lc", if (sms) "sms" else "facebook", model)
                publish(pageId, event("lc_sent", msg))
                publish(pageId, event("thread_messaged", conversation(sub)))
                ok(mutableMapOf("messages" to listOf(msg)))
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun authorize(body: Json): MockResponse {
        val agent = agents.firstOrNull { it["profile_id"] == body["profile_id"] && it["fb_token"] == body["fb_token"] }
            ?: return MockResponse().setResponseCode(401)
        val token = UUID.randomUUID().toString()
        sessions[token] = agent
        agent["ws_token"] = UUID.randomUUID().toString()
        pushTokens[agent["user_id"] as String] = body["push_token"] as String?
        expired = false
        return ok(mutableMapOf(
            "token" to token,
            "notification_credentials" to mutableMapOf(
                "server_url" to url,
                "user_id" to agent["user_id"],
                "timestamp" to now().toString(),
                "ws_token" to agent["ws_token"],
                "user_channel" to "agent#${agent["user_id"]}"
            )
        ))
    }

    private fun pagesOf(agent: Json) = (agent["pages"] as List<*>).map { id -> pages.first { it["id"] == id } }

    private fun page(page: Json) = mutableMapOf(
        "id" to page["id"],
        "name" to page["name"],
        "username" to page["username"],
        "link" to page["link"],
        "status_caption" to (page["status_caption"] ?: "active"),
        "status_pro" to (page["status_pro"] ?: "free"),
        "ava" to page["ava"],
        "threads_opened_count" to openCount(page["id"] as String),
        "mobile_push_enabled" to (page["mobile_push_enabled"] != false),
        "socket_channel" to "page#${page["id"]}"
    )

    private fun openCount(pageId: String) = subscribers.count { it["page_id"] == pageId && it["status"] == "opened" }

    private fun conversation(sub: Json): Json {
        val messages = list(sub, "messages")
        val last = messages.lastOrNull()
        val channels = sub["channels"] as List<*>
        return mutableMapOf(
            "page_id" to sub["page_id"],
            "user_id" to sub["user_id"],
            "user" to mutableMapOf(
                "user_id" to sub["user_id"],
                "name" to sub["name"],
                "avatar" to sub["avatar"],
                "status" to (sub["user_status"] ?: "active"),
                "ts_automation_paused_until" to num(sub["paused_until"])
            ),
            "channels" to listOf("facebook", "sms").map { mutableMapOf("type" to it, "enabled" to (it in channels)) },
            "lc_thread_status" to sub["status"],
            "lc_thread_read" to (sub["read"] == true),
            "last_lc_read_by_user_event_id" to num(sub["user_read_id"]),
            "last_lc_event" to last?.let { wire(it) },
            "last_lc_event_channel" to last?.get("channel"),
            "assignment" to assignment(sub),
            "timestamp" to num(sub["timestamp"]),
            "sort_id" to num(sub["timestamp"])
        )
    }

    private fun assignment(sub: Json) = agents.firstOrNull { it["user_id"] == sub["assigned_user_id"] }
        ?.let { mutableMapOf("user_id" to it["user_id"], "name" to it["name"], "avatar" to it["avatar"]) }

    /** A stored message as the app reads it; the stored one also keeps its channel. */
    private fun wire(msg: Json) = msg.filterKeys { it != "channel" }.toMutableMap()

    private fun store(sub: Json, type: String, channel: String, model: Json): Json {
        val msg: Json = mutableMapOf(
            "message_id" to ++nextMessageId,
            "page_id" to sub["page_id"],
            "user_id" to sub["user_id"],
            "type" to type,
            "model" to model,
            "timestamp" to now(),
            "sort_id" to nextMessageId,
            "channel" to channel
        )
        list(sub, "messages").add(msg)
        sub["timestamp"] = msg["timestamp"]
        return wire(msg)
    }

    private fun event(name: String, model: Any?): Json = mutableMapOf("event" to name, "model" to model)

    private fun publish(pageId: String, data: Json) {
        val channel = "page#$pageId"
        val frame = adapter.toJson(mutableMapOf("method" to "message", "body" to mutableMapOf("channel" to channel, "data" to data)))
        sockets.filter { channel in it.channels }.forEach { it.socket?.send(frame) }
    }

    private fun find(pageId: String, userId: String) = subscribers.first { it["page_id"] == pageId && it["user_id"] == userId }

    @Suppress("UNCHECKED_CAST")
    private fun body(request: RecordedRequest): Json = (adapter.fromJson(request.body.readUtf8().ifEmpty { "{}" }) as Json?) ?: mutableMapOf()

    private fun ok(body: Any): MockResponse = MockResponse().setHeader("Content-Type", "application/json").setBody(adapter.toJson(body))

    /** One web-socket connection: answers connect, subscribe and unsubscribe, and gets the frames of its channels. */
    private inner class Socket : WebSocketListener() {
        var socket: WebSocket? = null
        val channels = mutableSetOf<String>()

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            sockets.add(this)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onMessage(webSocket: WebSocket, text: String) = synchronized(lock) {
            val frame = adapter.fromJson(text) as Json
            val params = (frame["params"] as Json?) ?: mutableMapOf()
            val method = frame["method"] as String
            when (method) {
                "connect" -> if (agents.none { it["user_id"] == params["user"] && it["ws_token"] == params["token"] }) {
                    webSocket.close(4001, "bad credentials")
                    return@synchronized
                }
                "subscribe" -> channels.add(params["channel"] as String)
                "unsubscribe" -> channels.remove(params["channel"] as String)
                else -> return@synchronized
            }
            webSocket.send(adapter.toJson(mutableMapOf("uid" to frame["uid"], "method" to method, "body" to params)))
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(this)
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(this)
        }
    }

    companion object {
        fun now() = System.currentTimeMillis() / 1000

        @Suppress("UNCHECKED_CAST")
        private fun list(json: Json, key: String) = json.getOrPut(key) { mutableListOf<Any?>() } as MutableList<Json>

        private fun num(value: Any?): Long = (value as Number?)?.toLong() ?: 0L

        /** Moshi reads every JSON number as a Double; the ids and times of the data file are whole. */
        private fun whole(value: Any?): Any? = when (value) {
            is Double -> if (value % 1.0 == 0.0) value.toLong() else value
            is Map<*, *> -> value.mapValuesTo(mutableMapOf()) { whole(it.value) }
            is List<*> -> value.mapTo(mutableListOf()) { whole(it) }
            else -> value
        }

        /**
         * Starts the server with a data file: `BackendServer [data.json] [port]`, or the system
         * properties evrilin.stub.data and evrilin.stub.port; the sample data on port 8080 by default.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val data = args.getOrNull(0) ?: System.getProperty("evrilin.stub.data", "stubs/data/sample.json")
            val port = args.getOrNull(1) ?: System.getProperty("evrilin.stub.port", "8080")
            val server = BackendServer(File(data).readText()).start(port.toInt())
            println("Backend replacement on ${server.url}")
            Thread.currentThread().join()
        }
    }
}
