/*
 * Checks the local page store and the conversation-list use case, built from the app's own DI
 * module functions, under Robolectric. The first test writes a conversation and messages through
 * PageLocalStore and reads them back. In that check, the server's copy of a locally sent message
 * shares the sent message's client id and leaves a single row for it. The second test signs in
 * over HTTP and then drives ObserveConversationsUC twice: first expecting Loading followed by the
 * two server conversations, then, with the server's session expired, expecting an Error while the
 * stored rows still come through.
 */
package com.evrilin.data

import com.evrilin.data.api.interceptor.AuthInterceptor
import com.evrilin.data.api.interceptor.UserAgentInterceptor
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.LcChannel
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.OutPayload
import com.evrilin.data.db.entity.Page
import com.evrilin.data.db.entity.Sender
import com.evrilin.data.db.entity.SimpleUser
import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.data.db.entity.User
import com.evrilin.data.prefs.AppSharedPrefs
import com.evrilin.data.repository.page.PageLocalStore
import com.evrilin.data.repository.page.PageRemoteStore
import com.evrilin.data.repository.page.PageRepository
import com.evrilin.di.app.ApiModule
import com.evrilin.di.app.DatabaseModule
import com.evrilin.domain.usecase.SignInUC
import com.evrilin.domain.usecase.observe.ObserveConversationsUC
import com.evrilin.domain.usecase.observe.TwoSourcesResult
import com.evrilin.test.Backend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The Room database, the stores and a two-source use case as the app builds them, against the
 * backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    private val executor = DatabaseModule.provideDatabaseExecutor()
    /**
     * JUnit makes a new instance for each test method, so each test builds its own database object
     * on the executor from provideDatabaseExecutor.
     */
    private val db = DatabaseModule.provideDatabase(app, executor)
    private val localStore = PageLocalStore(db, DatabaseModule.provideDatabaseDispatcher(executor))
    /**
     * Page p1 and user s1; the second test also expects s1 on page p1 from the server.
     */
    private val id = Conversation.Id(Page.Id("p1"), User.Id("s1"))

    /**
     * Builds a sent text message whose id, timestamp and sort id all equal the given number and
     * whose text is m<id>.<block>. For example, message(9, 1) gives text m9.1 at block 1; clientId
     * stays null unless given.
     */
    private fun message(id: Long, block: Int = 0, clientId: String? = null) = Message(
        id = Message.Id(id), blockIndex = block, clientId = clientId, conversationId = this.id,
        deliveryStatus = Message.DeliveryStatus.SENT, type = Message.Type.OUT, metaType = "msgout_lc",
        payload = OutPayload.Text("m$id.$block"), lcChannelId = 0, timestampMs = id, sortId = id
    )

    @Test
    fun conversationAndMessagesRoundTripThroughTheStore() = runBlocking {
        val conversation = Conversation(
            id = id, user = SimpleUser("Sam", null, User.Status.ACTIVE), status = Conversation.Status.OPENED,
            assignedAgentName = "Unassigned", lcChannels = listOf(LcChannel.Fb(true), LcChannel.Sms(false), LcChannel.Unknown("whatsapp")), timestampMs = 5
        )
        localStore.saveConversation(conversation)
        // first() takes the first value the store's flow emits, which must already equal the saved
        // conversation, including its unknown whatsapp channel.
        assertEquals(conversation, localStore.observeConversation(id).first())

        // Message 9 is saved twice, at blocks 0 and 1, so one message id can own several rows.
        localStore.saveMessages(id, listOf(message(10), message(9, 0), message(9, 1)))
        // A message sent from here, then a refresh that brings the server's copy of it, with the
        // same client id.
        val sent = localStore.saveSentMessage(id, Sender("a1"), "hello", 0)
        val delay = message(8).copy(type = Message.Type.SYSTEM, payload = SystemPayload.SmartDelayScheduled("Welcome", 1_700_000_000_000))
        // The second save repeats 10 and both blocks of 9, adds 11 carrying the sent message's
        // client id, and adds the system message 8.
        localStore.saveMessages(id, listOf(message(10), message(9, 0), message(9, 1), message(11, clientId = sent.clientId), delay))

        val rows = localStore.observeMessages(id, 0).first()
        // The expected rows are the locally sent row with id -1, then 8, both blocks of 9, and 10.
        // Server message 11 adds no row of its own because it shares the sent row's client id, and
        // the repeated 9 and 10 are not doubled.
        assertEquals(listOf(-1L, 8L, 9L, 9L, 10L), rows.map { it.id.asStringId().toLong() })
        assertEquals(delay.payload, rows[1].payload)
        assertEquals("hello", (rows[0].payload as OutPayload.Text).text)
        // The sent row keeps its own text and its SENDING status after the server copy arrives.
        assertEquals(Message.DeliveryStatus.SENDING, rows[0].deliveryStatus)
        assertEquals(listOf(0, 1), rows.filter { it.id == Message.Id(9) }.map { it.blockIndex })
    }

    @Test
    fun conversationListShowsLocalDataThenTheServersAndKeepsItOnError() = runBlocking {
        val prefs = AppSharedPrefs(app)
        // The auth interceptor gets the token through a lambda over prefs rather than a fixed
        // value, so it can see the token that sign-in saves afterwards.
        val client = ApiModule.provideRestOkHttpClient(AuthInterceptor { prefs.token }, UserAgentInterceptor(), HttpLoggingInterceptor())
        val retrofit = ApiModule.provideRetrofit(ApiModule.provideApiEndpoint(), client, ApiModule.provideRetrofitConverterFactory(ApiModule.provideMoshi()))
        // Signs in with the same profile id and token the Backend rule sets by default.
        SignInUC(ApiModule.provideSignInApi(retrofit), prefs)("fb-ann", "fb-token-ann")
        val remoteStore = PageRemoteStore(ApiModule.providePagesApi(retrofit), ApiModule.provideConversationsApi(retrofit), ApiModule.provideMessagesApi(retrofit), Dispatchers.IO)
        val uc = ObserveConversationsUC(PageRepository(remoteStore, localStore))
        val results = mutableListOf<TwoSourcesResult<List<Conversation>>>()
        // Collection is launched as a child of runBlocking before uc(params) is called.
        // runBlocking waits for its children, so the job must be cancelled at the end for the test
        // to finish.
        val job = launch { uc.observe().collect { results += it } }
        val params = ObserveConversationsUC.Params(Page.Id("p1"), Conversation.Status.OPENED, null, refresh = true)

        uc(params)
        // Polls every 20 ms, for up to 10 seconds, until the newest result is Data holding two
        // conversations; Loading or Data of another size keeps it waiting.
        withTimeout(10_000) { while ((results.lastOrNull() as? TwoSourcesResult.Data)?.value?.size != 2) kotlinx.coroutines.delay(20) }
        // Loading from the remote source must come before any data.
        assertEquals(TwoSourcesResult.Loading<Any>(com.evrilin.domain.usecase.observe.Source.REMOTE), results.first())
        assertEquals(listOf("s1", "s2"), results.last().dataOrNull()!!.map { it.id.userId.asStringId() })

        // After this, the next refresh is expected to end in an Error.
        backend.server.expired = true
        results.clear()
        uc(params)
        withTimeout(10_000) { while (results.none { it is TwoSourcesResult.Error }) kotlinx.coroutines.delay(20) }
        // The two conversations stored by the first refresh still arrive as Data, because a
        // non-empty local list is emitted without waiting for the remote source.
        assertEquals(2, results.first { it is TwoSourcesResult.Data }.dataOrNull()!!.size)
        job.cancel()
    }
}
