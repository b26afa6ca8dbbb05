package com.ralrevo.app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralrevo.app.model.GneTimezone

/**
 * Both save methods replace a conflicting row whole instead of failing. remove matches each entity
 * on its primary key, while removeById matches the id column directly.
 */
@Dao
interface GneTimezoneDao {

    /**
     * Retrieve all records.
     * @param orderBy Order to apply ("utc_value ASC", "utc_value DESC")
     */
    @Query("SELECT * FROM gne_timezone ORDER BY :orderBy")
    fun getAll(orderBy : String? = "utc_value ASC") : List<GneTimezone>

    /**
     * Store records.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(vararg timezones: GneTimezone)

    /**
     * Store records.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveBatch(timezones: List<GneTimezone>)

    /**
     * Delete a record by ID.
     * @param listId ID of the record to delete
     */
    @Query("DELETE FROM gne_timezone WHERE id= :listId")
    fun removeById(listId: String)

    /**
     * Delete records.
     * @param timezones Timezone datum to delete.
     */
    @Delete
    fun remove(vararg timezones: GneTimezone)

    /**
     * Delete all records.
     */
    @Query("DELETE FROM gne_timezone")
    fun clear()

}
