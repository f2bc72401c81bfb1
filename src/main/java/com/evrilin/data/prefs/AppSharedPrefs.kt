/*
 * Backs AppPrefs with one private SharedPreferences file. Each property is a StringPreference
 * delegate that shares the same lazily opened preferences, reads and writes under its own key
 * constant from the companion, and is passed null as its default. Reads and writes therefore go
 * through the shared file, and clear() empties that whole file.
 */
package com.evrilin.data.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.evrilin.di.app.AppScope
import com.evrilin.ex.StringPreference
import javax.inject.Inject

@AppScope
class AppSharedPrefs @Inject constructor(
    private val context: Context
): AppPrefs {

    /**
     * Lazy, so the "evrilin" file is not opened at injection but on the first property access or
     * clear().
     */
    private val delegate: Lazy<SharedPreferences> = lazy {
        // applicationContext is used so the file is opened against the application rather than
        // whatever context was injected; MODE_PRIVATE limits the file to this app.
        context.applicationContext.getSharedPreferences("evrilin", Context.MODE_PRIVATE)
    }

    /**
     * Every key below must stay distinct, because two properties on one key would read and
     * overwrite each other's value.
     */
    override var myId: String? by StringPreference(delegate, PREF_USER_ID, null)

    override var myName: String? by StringPreference(delegate, PREF_USER_NAME, null)

    override var myAvatarUrl: String? by StringPreference(delegate, PREF_USER_AVATAR_URL, null)

    override var token: String? by StringPreference(delegate, PREF_TOKEN, null)

    override var serverUrl: String? by StringPreference(delegate, PREF_SERVER_URL, null)

    override var wsToken: String? by StringPreference(delegate, PREF_WS_TOKEN, null)

    override var timestamp: String? by StringPreference(delegate, PREF_TIMESTAMP, null)

    override var myChannel: String? by StringPreference(delegate, PREF_MY_CHANNEL, null)

    override var lastActivePageId: String? by StringPreference(delegate, PREF_LAST_ACTIVE_PAGE_ID, null)

    override var pushToken: String? by StringPreference(delegate, PREF_PUSH_TOKEN, null)

    override var lastActiveConversationId: String? by StringPreference(delegate, PREF_LAST_ACTIVE_CONVERSATION_ID, null)

    override fun clear() {
        // androidx edit defaults to apply(), so every key in the file, including any not declared
        // in the companion, is removed in memory at once and written to disk later.
        delegate.value.edit { clear() }
    }

    /**
     * These strings are the names stored on disk, so renaming one leaves values saved under the
     * old name unreachable.
     */
    companion object {
        const val PREF_USER_ID = "my_id"
        const val PREF_USER_NAME = "my_name"
        const val PREF_USER_AVATAR_URL = "my_avatar_url"
        const val PREF_TOKEN = "token"
        const val PREF_SERVER_URL = "server_url"
        const val PREF_WS_TOKEN = "ws_token"
        const val PREF_TIMESTAMP = "timestamp"
        const val PREF_MY_CHANNEL = "my_channel"
        const val PREF_LAST_ACTIVE_PAGE_ID = "last_active_page_id"
        const val PREF_PUSH_TOKEN = "push_token"
        const val PREF_LAST_ACTIVE_CONVERSATION_ID = "last_active_conversation_id"
    }
}
