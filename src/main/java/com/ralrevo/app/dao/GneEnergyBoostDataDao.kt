/*
 * Declares the Room data access operations for the gne_energy_boost_data table: a lookup by id,
 * replacing inserts, deletes of given rows and a full wipe.
 */
package com.ralrevo.app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralrevo.app.model.GneEnergyBoostData

@Dao
interface GneEnergyBoostDataDao {
    @Query("SELECT * FROM gne_energy_boost_data WHERE id = :id ORDER BY :searchOrder")
    fun getById(id: String, searchOrder: String? = ""): GneEnergyBoostData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(vararg gneEnergyBoostData: GneEnergyBoostData)

    @Delete
    fun remove(vararg gneEnergyBoostData: GneEnergyBoostData)

    /**
     * Deletes every row in the table, unlike remove, which deletes only the given entities.
     */
    @Query("DELETE FROM gne_energy_boost_data")
    fun clear()
}
