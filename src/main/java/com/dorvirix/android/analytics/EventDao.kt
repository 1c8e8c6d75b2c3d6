/*
 * Room access to the event table: findALL returns at most the 50 oldest rows by timestamp, and
 * insert, update and delete each take any number of events.
 */
package com.dorvirix.android.analytics

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
abstract class EventDao {
    @Query("select * from event order by timestamp asc limit 50")
    abstract fun findALL(): List<Event>

    @Insert
    abstract fun insert(vararg events: Event)

    @Update
    abstract fun update(vararg events: Event)

    @Delete
    abstract fun delete(vararg events: Event)
}
