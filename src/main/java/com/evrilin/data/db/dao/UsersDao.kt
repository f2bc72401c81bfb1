/*
 * Room DAO that bulk-inserts users, skipping any user whose primary key is already stored.
 */
package com.evrilin.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.IGNORE
import com.evrilin.data.db.entity.User

@Dao
interface UsersDao {

    @Insert(onConflict = IGNORE)
    fun insert(users: List<User>)
}
