/*
 * Defines the database as an interface with one DAO per table, a call that empties every table,
 * and a way to run a block as one transaction.
 */
package com.evrilin.data.db

import com.evrilin.data.db.dao.AgentsDao
import com.evrilin.data.db.dao.ConversationsDao
import com.evrilin.data.db.dao.MessagesDao
import com.evrilin.data.db.dao.PagesDao
import com.evrilin.data.db.dao.UsersDao

interface AppDatabase {

    val pagesDao: PagesDao
    val agentsDao: AgentsDao
    val usersDao: UsersDao
    val conversationsDao: ConversationsDao
    val messagesDao: MessagesDao


    fun clearTables()
    fun <T> transaction(block: AppDatabase.() -> T): T
}
