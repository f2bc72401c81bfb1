/*
 * Builds the app-wide Room database together with the executor and coroutine dispatcher it runs
 * on, all in the app scope. One executor instance feeds Room's query executor, its transaction
 * executor and the dispatcher tagged DbDispatcher, so database work started along either path runs
 * on the same thread in submission order.
 */
package com.evrilin.di.app

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.evrilin.data.db.AppDatabase
import com.evrilin.data.db.AppRoomDatabase
import com.evrilin.di.DbDispatcher
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Including DatabaseDaoModule lets any component that uses this module also inject the individual
 * DAOs.
 */
@Module(includes = [DatabaseDaoModule::class])
object DatabaseModule {

    @JvmStatic
    @AppScope
    @Provides
    fun provideDatabaseExecutor(): Executor =
        // Single worker thread shared by Room queries, transactions and the db dispatcher.
        Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "db-dispatcher") }

    @JvmStatic
    @DbDispatcher
    @AppScope
    @Provides
    fun provideDatabaseDispatcher(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()

    @JvmStatic
    @AppScope
    @Provides
    fun provideDatabase(context: Context, executor: Executor): AppDatabase {
        return Room.databaseBuilder(
            context,
            AppRoomDatabase::class.java,
            "livechat.db"
        )
            .setQueryExecutor(executor)
            .setTransactionExecutor(executor)
            .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
            .fallbackToDestructiveMigration()
            .build()
    }
}
