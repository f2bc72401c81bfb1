/*
 * Contract for removing push notifications by page or all at once.
 */
package com.evrilin.push

interface PushMessageDismisser {
    fun dismiss(pageId: String, userId: String? = null)
    fun dismissAll()
}
