/*
 * Backs the GneLayoutDataDao interface with hand-built SQL against the gne_layout_data table,
 * mapping each result row to a GneLayoutData of six columns. Every method runs its work through
 * performBlocking on the shared RoomDatabase. Reads take a read-only connection with no
 * transaction, and clear, the removes and the saves take a writable connection inside a
 * transaction. A query prepares a statement, binds its parameters, resolves column positions,
 * steps through the rows and closes the statement in a finally block. Inserts and deletes of whole
 * entities go to the two adapters built once in the init block.
 */
package com.ralrevo.app.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.ralrevo.app.model.GneLayoutData
import kotlin.reflect.KClass

@Suppress("ktlint:standard:backing-property-naming")
internal class GneLayoutDataDao_Impl(
    __db: RoomDatabase
) : GneLayoutDataDao {
    /**
     * Every method passes this database to performBlocking, which supplies the connection that the
     * lambda works on.
     */
    private val __db: RoomDatabase

    /**
     * Used by save and saveBatch; it writes all six columns with INSERT OR REPLACE, so a row that
     * clashes on a unique key is overwritten rather than failing.
     */
    private val __insertAdapterOfGneLayoutData: EntityInsertAdapter<GneLayoutData>

    /**
     * Used by remove; it deletes each given entity by its id alone, so the other fields of the
     * passed objects play no part in which row is deleted.
     */
    private val __deleteAdapterOfGneLayoutData: EntityDeleteOrUpdateAdapter<GneLayoutData>
    /**
     * The adapters are created once here and keep no fields, so the connection is handed to them
     * on each call.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfGneLayoutData = GneLayoutDataInsertAdapter()
        this.__deleteAdapterOfGneLayoutData = GneLayoutDataDeleteAdapter()
    }

    /**
     * Removes every row of the table with one unfiltered DELETE; the arguments false, true ask for
     * a writable connection inside a transaction.
     */
    override fun clear() {
        val _sql: String = "DELETE FROM gne_layout_data"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A DELETE yields no rows, so one step runs it and its boolean result is ignored.
                _stmt.step()
            } finally {
                // Closing in finally releases the statement even when step throws.
                _stmt.close()
            }
        }
    }

    /**
     * Returns every row, fully mapped, with the ordering clause that orderByClause builds from
     * orderBy and ORDER_COLUMNS appended to the SQL text; an empty table gives an empty list, not
     * null.
     */
    override fun getAll(orderBy: String?): List<GneLayoutData> {
        val _sql: String = "SELECT * FROM gne_layout_data" + orderByClause(orderBy, ORDER_COLUMNS)
        // The arguments true, false ask for a read-only connection with no transaction.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column positions are looked up by name once, before stepping, and reused for
                // every row; a missing column throws here before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
                val _columnIndexOfStationId: Int = getColumnIndexOrThrow(_stmt, "station_id")
                val _columnIndexOfSearchDate: Int = getColumnIndexOrThrow(_stmt, "search_date")
                val _columnIndexOfIndex5: Int = getColumnIndexOrThrow(_stmt, "index5")
                val _columnIndexOfDataTime: Int = getColumnIndexOrThrow(_stmt, "data_time")
                val _result: MutableList<GneLayoutData> = mutableListOf<GneLayoutData>()
                // step returns true for each row it moves to and false after the last one, which
                // ends the loop.
                while (_stmt.step()) {
                    val _item: GneLayoutData
                    val _tmpId: String
                    // id is read without a NULL check because the model takes it as a non-null
                    // String.
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    // Each nullable column is checked with isNull first, so an SQL NULL maps to a
                    // Kotlin null.
                    val _tmpData: String?
                    if (_stmt.isNull(_columnIndexOfData)) {
                        _tmpData = null
                    } else {
                        _tmpData = _stmt.getText(_columnIndexOfData)
                    }
                    val _tmpStationId: String?
                    if (_stmt.isNull(_columnIndexOfStationId)) {
                        _tmpStationId = null
                    } else {
                        _tmpStationId = _stmt.getText(_columnIndexOfStationId)
                    }
                    val _tmpSearchDate: String?
                    if (_stmt.isNull(_columnIndexOfSearchDate)) {
                        _tmpSearchDate = null
                    } else {
                        _tmpSearchDate = _stmt.getText(_columnIndexOfSearchDate)
                    }
                    val _tmpIndex5: Int?
                    if (_stmt.isNull(_columnIndexOfIndex5)) {
                        _tmpIndex5 = null
                    } else {
                        // index5 is read as a 64-bit integer and narrowed with toInt(), which
                        // keeps the low 32 bits; a stored 7 comes back as 7.
                        _tmpIndex5 = _stmt.getLong(_columnIndexOfIndex5).toInt()
                    }
                    val _tmpDataTime: String?
                    if (_stmt.isNull(_columnIndexOfDataTime)) {
                        _tmpDataTime = null
                    } else {
                        _tmpDataTime = _stmt.getText(_columnIndexOfDataTime)
                    }
                    // Arguments go in constructor order: id, data, station_id, search_date,
                    // index5, data_time.
                    _item =
                        GneLayoutData(_tmpId,_tmpData,_tmpStationId,_tmpSearchDate,_tmpIndex5,_tmpDataTime)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Looks up one row by id. The SQL has two placeholders, with id bound at index 1 and orderBy
     * at index 2. It returns the first row stepped, or null when none matches.
     */
    override fun getById(id: String, orderBy: String?): GneLayoutData? {
        val _sql: String = "SELECT * FROM gne_layout_data WHERE id = ? ORDER BY ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                _argIndex = 2
                // A null orderBy is bound as SQL NULL rather than skipped, so parameter 2 is
                // always set.
                if (orderBy == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, orderBy)
                }
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
                val _columnIndexOfStationId: Int = getColumnIndexOrThrow(_stmt, "station_id")
                val _columnIndexOfSearchDate: Int = getColumnIndexOrThrow(_stmt, "search_date")
                val _columnIndexOfIndex5: Int = getColumnIndexOrThrow(_stmt, "index5")
                val _columnIndexOfDataTime: Int = getColumnIndexOrThrow(_stmt, "data_time")
                val _result: GneLayoutData?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpData: String?
                    if (_stmt.isNull(_columnIndexOfData)) {
                        _tmpData = null
                    } else {
                        _tmpData = _stmt.getText(_columnIndexOfData)
                    }
                    val _tmpStationId: String?
                    if (_stmt.isNull(_columnIndexOfStationId)) {
                        _tmpStationId = null
                    } else {
                        _tmpStationId = _stmt.getText(_columnIndexOfStationId)
                    }
                    val _tmpSearchDate: String?
                    if (_stmt.isNull(_columnIndexOfSearchDate)) {
                        _tmpSearchDate = null
                    } else {
                        _tmpSearchDate = _stmt.getText(_columnIndexOfSearchDate)
                    }
                    val _tmpIndex5: Int?
                    if (_stmt.isNull(_columnIndexOfIndex5)) {
                        _tmpIndex5 = null
                    } else {
                        _tmpIndex5 = _stmt.getLong(_columnIndexOfIndex5).toInt()
                    }
                    val _tmpDataTime: String?
                    if (_stmt.isNull(_columnIndexOfDataTime)) {
                        _tmpDataTime = null
                    } else {
                        _tmpDataTime = _stmt.getText(_columnIndexOfDataTime)
                    }
                    _result =
                        GneLayoutData(_tmpId,_tmpData,_tmpStationId,_tmpSearchDate,_tmpIndex5,_tmpDataTime)
                } else {
                    // When no row matches, the result is null rather than an exception.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns all rows whose station_id equals stationId. Unlike getById, the ordering here is
     * appended to the SQL text by orderByClause rather than bound as a parameter.
     */
    override fun getByStationId(stationId: String, orderBy: String?): List<GneLayoutData> {
        val _sql: String = "SELECT * FROM gne_layout_data WHERE station_id = ?" + orderByClause(orderBy, ORDER_COLUMNS)
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Binding indices start at 1, while the column indices used for reading start at
                // 0.
                _stmt.bindText(_argIndex, stationId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
                val _columnIndexOfStationId: Int = getColumnIndexOrThrow(_stmt, "station_id")
                val _columnIndexOfSearchDate: Int = getColumnIndexOrThrow(_stmt, "search_date")
                val _columnIndexOfIndex5: Int = getColumnIndexOrThrow(_stmt, "index5")
                val _columnIndexOfDataTime: Int = getColumnIndexOrThrow(_stmt, "data_time")
                val _result: MutableList<GneLayoutData> = mutableListOf<GneLayoutData>()
                while (_stmt.step()) {
                    val _item: GneLayoutData
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpData: String?
                    if (_stmt.isNull(_columnIndexOfData)) {
                        _tmpData = null
                    } else {
                        _tmpData = _stmt.getText(_columnIndexOfData)
                    }
                    val _tmpStationId: String?
                    if (_stmt.isNull(_columnIndexOfStationId)) {
                        _tmpStationId = null
                    } else {
                        _tmpStationId = _stmt.getText(_columnIndexOfStationId)
                    }
                    val _tmpSearchDate: String?
                    if (_stmt.isNull(_columnIndexOfSearchDate)) {
                        _tmpSearchDate = null
                    } else {
                        _tmpSearchDate = _stmt.getText(_columnIndexOfSearchDate)
                    }
                    val _tmpIndex5: Int?
                    if (_stmt.isNull(_columnIndexOfIndex5)) {
                        _tmpIndex5 = null
                    } else {
                        _tmpIndex5 = _stmt.getLong(_columnIndexOfIndex5).toInt()
                    }
                    val _tmpDataTime: String?
                    if (_stmt.isNull(_columnIndexOfDataTime)) {
                        _tmpDataTime = null
                    } else {
                        _tmpDataTime = _stmt.getText(_columnIndexOfDataTime)
                    }
                    _item =
                        GneLayoutData(_tmpId,_tmpData,_tmpStationId,_tmpSearchDate,_tmpIndex5,_tmpDataTime)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Fetches only id and data for one station and search date; the other four fields of each
     * returned object are null, so callers get a partial GneLayoutData.
     */
    override fun getDataByStationIdAndSearchDate(
        stationId: String,
        searchDate: String,
        orderBy: String?
    ): List<GneLayoutData> {
        val _sql: String =
            "SELECT id, data FROM gne_layout_data WHERE station_id= ? AND search_date= ?" +
                orderByClause(orderBy, ORDER_COLUMNS)
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, stationId)
                _argIndex = 2
                _stmt.bindText(_argIndex, searchDate)
                val _result: MutableList<GneLayoutData> = mutableListOf<GneLayoutData>()
                while (_stmt.step()) {
                    val _item: GneLayoutData
                    val _tmpId: String
                    // With just two columns selected, their positions are fixed: id is column 0
                    // and data is column 1, so no lookup by name is needed.
                    _tmpId = _stmt.getText(0)
                    val _tmpData: String?
                    if (_stmt.isNull(1)) {
                        _tmpData = null
                    } else {
                        _tmpData = _stmt.getText(1)
                    }
                    // stationId, searchDate, index5 and dataTime are set to null even though the
                    // rows were matched on station_id and search_date.
                    _item = GneLayoutData(_tmpId,_tmpData,null,null,null,null)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes each passed entity by id through the delete adapter, all inside one transaction; an
     * id with no matching row deletes nothing.
     */
    override fun remove(vararg gneLayoutData: GneLayoutData): Unit = performBlocking(__db, false,
        true) { _connection ->
        __deleteAdapterOfGneLayoutData.handleMultiple(_connection, gneLayoutData)
    }

    /**
     * Deletes every row matching both stationId and searchDate in one statement; the two values
     * are bound at indices 1 and 2 in the same order as the placeholders.
     */
    override fun removeByStationIdAndSearchDate(stationId: String, searchDate: String) {
        val _sql: String = "DELETE FROM gne_layout_data WHERE station_id= ? AND search_date= ?"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, stationId)
                _argIndex = 2
                _stmt.bindText(_argIndex, searchDate)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Inserts or replaces each given entity inside one transaction, so if any insert throws, none
     * of the rows from this call are kept.
     */
    override fun save(vararg gneLayoutData: GneLayoutData): Unit = performBlocking(__db, false, true)
    { _connection ->
        __insertAdapterOfGneLayoutData.insert(_connection, gneLayoutData)
    }

    /**
     * Works like save but takes a List; all items are written in the same transaction.
     */
    override fun saveBatch(gneLayoutDataList: List<GneLayoutData>): Unit = performBlocking(__db,
        false, true) { _connection ->
        __insertAdapterOfGneLayoutData.insert(_connection, gneLayoutDataList)
    }

    companion object {
        /**
         * Empty because every column maps to String or Int without needing a type converter.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()

        /**
         * The six column names of gne_layout_data, passed to orderByClause by getAll,
         * getByStationId and getDataByStationIdAndSearchDate.
         */
        private val ORDER_COLUMNS = setOf("id", "data", "station_id", "search_date", "index5", "data_time")
    }
}
