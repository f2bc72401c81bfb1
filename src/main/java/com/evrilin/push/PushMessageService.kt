/*
 * Receives Firebase push messages, decodes the JSON found under data key "k" into a PushMessage
 * with Moshi, and hands it to the dispatcher. New tokens go to the registrator. The injected
 * fields are set in onCreate before the superclass setup runs.
 */
package com.evrilin.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evrilin.di.DaggerComponentProvider
import com.squareup.moshi.Moshi
import javax.inject.Inject

class PushMessageService : FirebaseMessagingService() {
    @Inject lateinit var dispatcher: PushMessageDispatcher
    @Inject lateinit var tokenRegistrator: PushTokenRegistrator
    @Inject lateinit var moshi: Moshi

    override fun onCreate() {
        (application as DaggerComponentProvider).component.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        tokenRegistrator.register(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val json = remoteMessage.data["k"]

        // Messages without the "k" entry, or with an empty one, are ignored.
        if (json.isNullOrEmpty()) return
        // Malformed JSON, a missing type or an unreadable payload is dropped, as is a null result.
        val pushMessage = runCatching { moshi.adapter(PushMessage::class.java).fromJson(json) }.getOrNull()

        if (pushMessage != null) {
            dispatcher.dispatch(pushMessage)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dispatcher is closed when the service is destroyed.
        dispatcher.close()
    }
}
