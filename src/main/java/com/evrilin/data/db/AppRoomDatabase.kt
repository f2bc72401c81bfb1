/*
 * Binds the AppDatabase interface to a Room database over five entity tables. Each entity has its
 * own converter object, so Room can store that entity's ids, enums and JSON fields as columns.
 */
package com.evrilin.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.evrilin.data.db.converter.AgentTypeConverter
import com.evrilin.data.db.converter.ConversationTypeConverter
import com.evrilin.data.db.converter.MessageTypeConverter
import com.evrilin.data.db.converter.PageTypeConverter
import com.evrilin.data.db.converter.UserTypeConverter
import com.evrilin.data.db.entity.Agent
import com.evrilin.data.db.entity.Conversation
import com.evrilin.data.db.entity.Message
import com.evrilin.data.db.entity.Page
import com.evrilin.data.db.entity.User
import java.util.concurrent.Callable

@Database(
    entities = [Page::class, Agent::class, User::class, Conversation::class, Message::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(
    PageTypeConverter::class,
    AgentTypeConverter::class,
    UserTypeConverter::class,
    ConversationTypeConverter::class,
    MessageTypeConverter::class
)
abstract class AppRoomDatabase : RoomDatabase(), AppDatabase {

    override fun clearTables() = clearAllTables()
    override fun <T> transaction(block: AppDatabase.() -> T): T {
        // The block is wrapped in a Callable so its result comes back from runInTransaction. If
        // the block throws, the transaction is never marked successful, so Room rolls it back and
        // the exception propagates.
        return runInTransaction(Callable { block() })
    }
}
