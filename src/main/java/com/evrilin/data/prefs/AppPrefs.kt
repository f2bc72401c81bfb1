/*
 * Declares the user, session and UI values kept between launches as nullable strings, plus a
 * clear() to reset them.
 */
package com.evrilin.data.prefs

interface AppPrefs {
    var myId: String?
    var myName: String?
    var myAvatarUrl: String?
    var token: String?
    var serverUrl: String?
    var wsToken: String?
    var timestamp: String?
    var myChannel: String?
    var lastActivePageId: String?
    var pushToken: String?
    var lastActiveConversationId: String?

    fun clear()
}
