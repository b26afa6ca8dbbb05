package com.ralrevo.app.utils

import androidx.room.TypeConverter
import java.util.Date

/**
 * Room converters for Date columns: a Date is stored as its epoch milliseconds (Date.time), and
 * null stays null both ways.
 */
class DBConverters {

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }
}
