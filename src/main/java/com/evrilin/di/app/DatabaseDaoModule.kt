/*
 * Exposes each DAO held by the shared AppDatabase as its own Dagger binding, so a class can inject
 * just the DAO it uses. These bindings have no scope, so each request reads the property from
 * whichever AppDatabase instance the graph supplies.
 */
package com.evrilin.di.app

import com.evrilin.data.db.AppDatabase
import com.evrilin.data.db.dao.AgentsDao
import com.evrilin.data.db.dao.ConversationsDao
import com.evrilin.data.db.dao.MessagesDao
import com.evrilin.data.db.dao.PagesDao
import com.evrilin.data.db.dao.UsersDao
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
object DatabaseDaoModule {

    @JvmStatic
    @Provides
    fun providePagesDao(db: AppDatabase): PagesDao = db.pagesDao

    @JvmStatic
    @Provides
    fun provideConversationsDao(db: AppDatabase): ConversationsDao = db.conversationsDao

    @JvmStatic
    @Provides
    fun provideMessagesDao(db: AppDatabase): MessagesDao = db.messagesDao

    @JvmStatic
    @Provides
    fun provideUsersDao(db: AppDatabase): UsersDao = db.usersDao

    @JvmStatic
    @Provides
    fun provideAgentsDao(db: AppDatabase): AgentsDao = db.agentsDao
}
