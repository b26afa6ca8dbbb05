/*
 * Holds one AppDatabase for the process, built on first request from a prepackaged asset file and
 * reused afterwards.
 */
package com.ralrevo.app.db

import android.content.Context

import androidx.room.Room

object DatabaseProvider {
    private var database: AppDatabase? = null

    /**
     * Synchronized so two first callers cannot both build a database; the !! below holds because
     * the field was set just before.
     */
    @Synchronized
    fun getDatabase(applicationContext: Context): AppDatabase {
        if (database == null) {
            //预制数据库在assets目录下
            database = Room.databaseBuilder(
                applicationContext,
                AppDatabase::class.java,
                "gneSolarkeeperDB"
            ).createFromAsset(
                "database/init.db"
            ).fallbackToDestructiveMigration(false)
                .build()
        }
        return database!!
    }
}
