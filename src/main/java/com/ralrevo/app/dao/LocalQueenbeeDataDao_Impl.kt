/*
 * Stores LocalQueenbeeData records in the local_queenbee_data table and reads them back. Writes go
 * through two reusable adapters. The insert adapter binds all five columns and converts modifyTime
 * through DBConverters, while the delete adapter binds only id. Every public method runs its
 * statement through performBlocking on the shared RoomDatabase: reads run read-only without a
 * transaction, and writes run inside a transaction, so a multi-entity save or remove commits or
 * fails as a whole. Both getById overloads map a row back to the entity the same way, and the
 * second also requires a newer modify_time.
 */
package com.ralrevo.app.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.ralrevo.app.model.LocalQueenbeeData
import com.ralrevo.app.utils.DBConverters
import java.util.Date
import kotlin.reflect.KClass

class LocalQueenbeeDataDao_Impl : LocalQueenbeeDataDao {
    private val __db: RoomDatabase

    /**
     * Converts between Date and the Long stored in modify_time. The same instance serves writes
     * and reads, so the stored unit is whatever dateToTimestamp yields.
     */
    private val __converters: DBConverters = com.ralrevo.app.utils.DBConverters()

    /**
     * Binds an entity's properties to the five placeholders in column order. Because of INSERT OR
     * REPLACE, a row that conflicts on a unique constraint is removed and the new one written,
     * instead of the insert failing.
     */
    private val __insertAdapterOfLocalQueenbeeData: EntityInsertAdapter<LocalQueenbeeData> = object : EntityInsertAdapter<LocalQueenbeeData>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `local_queenbee_data` (`id`,`queenbee_id`,`modify_time`,`data`,`data_type`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: LocalQueenbeeData) {
            statement.bindText(1, entity.id)
            val _tmpQueenbeeId: Long? = entity.queenbeeId
            // Each nullable property is bound as SQL NULL when absent, because the typed bind
            // calls take non-null values.
            if (_tmpQueenbeeId == null) {
                statement.bindNull(2)
            } else {
                statement.bindLong(2, _tmpQueenbeeId)
            }
            // A null modifyTime and a converter that returns null both store NULL.
            val _tmp: Long? = __converters.dateToTimestamp(entity.modifyTime)
            if (_tmp == null) {
                statement.bindNull(3)
            } else {
                statement.bindLong(3, _tmp)
            }
            val _tmpData: String? = entity.data
            if (_tmpData == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmpData)
            }
            val _tmpDataType: Int? = entity.dataType
            if (_tmpDataType == null) {
                statement.bindNull(5)
            } else {
                // The Int is widened to Long for binding, and getById narrows it back with toInt,
                // so stored values round-trip unchanged.
                statement.bindLong(5, _tmpDataType.toLong())
            }
        }
    }

    /**
     * Deletes by id only, and the entity's other fields are ignored. An id that matches no row
     * deletes nothing.
     */
    private val __deleteAdapterOfLocalQueenbeeData: EntityDeleteOrUpdateAdapter<LocalQueenbeeData> = object : EntityDeleteOrUpdateAdapter<LocalQueenbeeData>() {
        protected override fun createQuery(): String = "DELETE FROM `local_queenbee_data` WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: LocalQueenbeeData) {
            statement.bindText(1, entity.id)
        }
    }

    /**
     * Every method borrows its connection from this database.
     */
    public constructor(__db: RoomDatabase) {
        this.__db = __db
    }

    /**
     * Deletes every row in one writable transaction. The statement is closed in finally even if
     * step throws.
     */
    public override fun clear() {
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM local_queenbee_data")
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the row whose id matches, or null when none does. If several rows matched, only the
     * row from the first step would be mapped.
     */
    public override fun getById(id: String): LocalQueenbeeData? =
        performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM local_queenbee_data WHERE id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                // Column positions are looked up by name, so the mapping holds whatever order
                // SELECT * returns. A missing column throws.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfQueenbeeId: Int = getColumnIndexOrThrow(_stmt, "queenbee_id")
                val _columnIndexOfModifyTime: Int = getColumnIndexOrThrow(_stmt, "modify_time")
                val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
                val _columnIndexOfDataType: Int = getColumnIndexOrThrow(_stmt, "data_type")
                val _result: LocalQueenbeeData?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpQueenbeeId: Long?
                    if (_stmt.isNull(_columnIndexOfQueenbeeId)) {
                        _tmpQueenbeeId = null
                    } else {
                        _tmpQueenbeeId = _stmt.getLong(_columnIndexOfQueenbeeId)
                    }
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfModifyTime)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfModifyTime)
                    }
                    // fromTimestamp receives the raw Long or null and decides the resulting Date.
                    val _tmpModifyTime: Date? = __converters.fromTimestamp(_tmp)
                    val _tmpData: String?
                    if (_stmt.isNull(_columnIndexOfData)) {
                        _tmpData = null
                    } else {
                        _tmpData = _stmt.getText(_columnIndexOfData)
                    }
                    val _tmpDataType: Int?
                    if (_stmt.isNull(_columnIndexOfDataType)) {
                        _tmpDataType = null
                    } else {
                        _tmpDataType = _stmt.getLong(_columnIndexOfDataType).toInt()
                    }
                    _result = LocalQueenbeeData(
                        id = _tmpId,
                        queenbeeId = _tmpQueenbeeId,
                        modifyTime = _tmpModifyTime,
                        data = _tmpData,
                        dataType = _tmpDataType,
                    )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Deletes each given entity by id inside one transaction. An empty argument deletes nothing.
     */
    public override fun remove(vararg localQueenbeeData: LocalQueenbeeData) {
        performBlocking(__db, false, true) { _connection ->
            __deleteAdapterOfLocalQueenbeeData.handleMultiple(_connection, localQueenbeeData)
        }
    }

    /**
     * Inserts or replaces all given entities in one transaction, so a failure part way rolls back
     * the earlier ones.
     */
    public override fun save(vararg localQueenbeeData: LocalQueenbeeData) {
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfLocalQueenbeeData.insert(_connection, localQueenbeeData)
        }
    }

    /**
     * Does the same as save but takes a List, and it is also atomic. An empty list writes nothing.
     */
    public override fun saveBatch(localQueenbeeDataList: List<LocalQueenbeeData>) {
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfLocalQueenbeeData.insert(_connection, localQueenbeeDataList)
        }
    }

    /**
     * Returns the row only if its stored modify_time is strictly greater than the argument. For
     * example, a stored value of 1000 with argument 1000 gives null, and argument 999 gives the
     * row. The argument is compared with the raw stored Long, so it must use the unit that
     * dateToTimestamp writes. Rows with a NULL modify_time never match.
     */
    public override fun getById(id: String, modifyTime: Long): LocalQueenbeeData? =
        performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM local_queenbee_data WHERE id = ? AND modify_time > ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                _argIndex = 2
                _stmt.bindLong(_argIndex, modifyTime)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfQueenbeeId: Int = getColumnIndexOrThrow(_stmt, "queenbee_id")
                val _columnIndexOfModifyTime: Int = getColumnIndexOrThrow(_stmt, "modify_time")
                val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
                val _columnIndexOfDataType: Int = getColumnIndexOrThrow(_stmt, "data_type")
                val _result: LocalQueenbeeData?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpQueenbeeId: Long?
                    if (_stmt.isNull(_columnIndexOfQueenbeeId)) {
                        _tmpQueenbeeId = null
                    } else {
                        _tmpQueenbeeId = _stmt.getLong(_columnIndexOfQueenbeeId)
                    }
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfModifyTime)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfModifyTime)
                    }
                    val _tmpModifyTime: Date? = __converters.fromTimestamp(_tmp)
                    val _tmpData: String?
                    if (_stmt.isNull(_columnIndexOfData)) {
                        _tmpData = null
                    } else {
                        _tmpData = _stmt.getText(_columnIndexOfData)
                    }
                    val _tmpDataType: Int?
                    if (_stmt.isNull(_columnIndexOfDataType)) {
                        _tmpDataType = null
                    } else {
                        _tmpDataType = _stmt.getLong(_columnIndexOfDataType).toInt()
                    }
                    _result = LocalQueenbeeData(
                        id = _tmpId,
                        queenbeeId = _tmpQueenbeeId,
                        modifyTime = _tmpModifyTime,
                        data = _tmpData,
                        dataType = _tmpDataType,
                    )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    public companion object {
        /**
         * Reports no converter classes to be supplied from outside, since DBConverters is created
         * directly in the field above.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
