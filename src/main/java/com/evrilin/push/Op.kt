/*
 * Closed set of notification operations: three dismissal kinds and one wrapping a push message.
 */
package com.evrilin.push

internal sealed class Op {
    data class Dismiss(val pageId: String, val userId: String) : Op()
    data class DismissForPage(val pageId: String) : Op()
    data class Msg(val pushMessage: PushMessage) : Op()
    object DismissAll : Op()
}
