/*
 * Room DAO that bulk-inserts agents, leaving any row whose primary key already exists unchanged.
 */
package com.evrilin.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.IGNORE
import com.evrilin.data.db.entity.Agent

@Dao
interface AgentsDao {

    @Insert(onConflict = IGNORE)
    fun insert(agents: List<Agent>)
}
