package com.dorvirix.android.analytics

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * The timestamp index serves the ordered query in EventDao.
 */
@Entity(
    tableName = "event",
    indices = [
        Index(value = ["timestamp"])
    ]
)
data class Event(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val name: String,
    @TypeConverters(EventParametersConverter::class)
    val params: Map<String, Any>,
    val timestamp: Long = System.currentTimeMillis()
) {
    @ColumnInfo(name = "request_id")
    var requestId: String? = null
}
