/*
 * Declares the Room database over seven entity tables and exposes one abstract getter for each
 * DAO, so callers reach every DAO through an instance of this class. Any change to an entity's
 * columns needs the version raised above 9. Room then expects a migration or a destructive
 * fallback when it opens an older file.
 */
package com.ralrevo.app.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.ralrevo.app.dao.GneEnergyBoostDataDao
import com.ralrevo.app.dao.GneLayoutDataDao
import com.ralrevo.app.dao.GneTimezoneDao
import com.ralrevo.app.dao.LiBatteryDataLogDao
import com.ralrevo.app.dao.LocalQueenbeeDataDao
import com.ralrevo.app.dao.QueenbeeAlarmLogDao
import com.ralrevo.app.dao.QueenbeeWarnCodeDao
import com.ralrevo.app.model.GneEnergyBoostData
import com.ralrevo.app.model.GneLayoutData
import com.ralrevo.app.model.GneTimezone
import com.ralrevo.app.model.LiBatteryDataLog
import com.ralrevo.app.model.LocalQueenbeeData
import com.ralrevo.app.model.QueenbeeAlarmLog
import com.ralrevo.app.model.QueenbeeWarnCode

/**
 * The app's Room database (schema version 9). Room builds it through AppDatabase_Impl, which is
 * written by hand and must stay in step with these getters.
 */
@Database(
    entities = [GneTimezone::class, GneLayoutData::class, GneEnergyBoostData::class,
        LocalQueenbeeData::class, QueenbeeWarnCode::class, LiBatteryDataLog::class,
        QueenbeeAlarmLog::class],
    version = 9,
    exportSchema = false
)
/**
 * With exportSchema = false, no schema JSON is written for tracking versions.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun timeZoneDao(): GneTimezoneDao

    abstract fun layoutDataDao(): GneLayoutDataDao

    abstract fun energyBoostDataDao(): GneEnergyBoostDataDao

    /**
     * This DAO holds the LocalQueenbeeData rows that the Bluetooth save tasks write under
     * "id:code" keys.
     */
    abstract fun localQueenbeeDataDao(): LocalQueenbeeDataDao

    abstract fun queenbeeWarnCodeDao(): QueenbeeWarnCodeDao

    abstract fun liBatteryDataLogDao(): LiBatteryDataLogDao

    abstract fun queenbeeAlarmLogDao(): QueenbeeAlarmLogDao
}
