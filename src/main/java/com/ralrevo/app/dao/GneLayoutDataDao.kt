/*
 * Declares Room queries over the gne_layout_data table that filter by id, by station, or by
 * station and search date, plus replacing saves and deletes.
 */
package com.ralrevo.app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralrevo.app.model.GneLayoutData

@Dao
interface GneLayoutDataDao {
    /**
     * The default searchOrder names search_date newest first, then index5 ascending. The
     * station-and-date query defaults to index5 alone.
     */
    @Query("SELECT * FROM gne_layout_data ORDER BY :searchOrder")
    fun getAll(searchOrder: String? = "search_date DESC, index5 ASC"): List<GneLayoutData>

    @Query("SELECT * FROM gne_layout_data WHERE id = :id ORDER BY :searchOrder")
    fun getById(id: String, searchOrder: String? = "search_date DESC, index5 ASC"): GneLayoutData?

    @Query("SELECT * FROM gne_layout_data WHERE station_id = :stationId ORDER BY :searchOrder")
    fun getByStationId(stationId: String, searchOrder: String? = "search_date DESC, index5 ASC"): List<GneLayoutData>

    @Query("SELECT * FROM gne_layout_data WHERE station_id = :stationId AND search_date = :searchDate ORDER BY :searchOrder")
    fun getDataByStationIdAndSearchDate(
        stationId: String,
        searchDate: String,
        searchOrder: String? = "index5 ASC"
    ): List<GneLayoutData>

    /**
     * Deletes all rows for one station on one search date, leaving other dates and stations
     * intact.
     */
    @Query("DELETE FROM gne_layout_data WHERE station_id = :stationId AND search_date = :searchDate")
    fun removeByStationIdAndSearchDate(stationId: String, searchDate: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(vararg gneLayoutData: GneLayoutData)

    /**
     * Same replace-on-conflict insert as save, but takes a List instead of varargs.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveBatch(gneLayoutDataList: List<GneLayoutData>)

    @Delete
    fun remove(vararg gneLayoutData: GneLayoutData)

    @Query("DELETE FROM gne_layout_data")
    fun clear()
}
