package com.dorvirix.android.analytics

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Any change to Event's columns needs a higher version and a migration, or Room fails when it
 * opens the existing file.
 */
@Database(
    entities = [Event::class],
    version = 1,
    exportSchema = false
)
abstract class AnalyticsDatabase : RoomDatabase() {

    abstract fun event(): EventDao

    companion object {

        @Volatile
        private var instance: AnalyticsDatabase? = null

        fun create(context: Context): AnalyticsDatabase {
            // Check if instance is null
            // if not null then return
            // if null then create the database
            val tempInstance = instance
            // This fast path takes no lock once the instance exists.
            if (tempInstance != null) return tempInstance

            // Multiple threads can ask for the database
            // at the same time, ensure we only initialize
            // it once by using synchronized
            // Only one thread may enter a synchronized block
            // at a time
            synchronized(AnalyticsDatabase::class.java) {
                // This is checked again under the lock because another thread may have built the
                // database while this one waited.
                val tempInstance2 = instance
                if (tempInstance2 != null) return tempInstance2

                // Create the database
                val newInstance = Room.databaseBuilder(
                    context,
                    AnalyticsDatabase::class.java,
                    "analytics"
                ).build()
                instance = newInstance
                return newInstance
            }
        }
    }
}
