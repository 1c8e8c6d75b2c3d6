/*
 * Lets Room store the params map as JSON text and read it back with Gson; numbers read back come
 * out as Double.
 */
package com.dorvirix.android.analytics

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class EventParametersConverter {
    @TypeConverter
    fun toMap(data: String): Map<String, Any> {
        return Gson().fromJson(data, object : TypeToken<Map<String, Any>>() {}.type)
    }

    @TypeConverter
    fun fromMap(data: Map<String, Any>): String = Gson().toJson(data)
}
