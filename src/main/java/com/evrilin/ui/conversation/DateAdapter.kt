package com.evrilin.ui.conversation

import com.evrilin.data.db.entity.Message

/**
 * Gives date-header code each message by position and whether a header belongs at that position.
 */
interface DateAdapter {

    fun getItem(position: Int): Message

    fun dateChanged(position: Int): Boolean
}
