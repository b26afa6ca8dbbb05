/*
 * Implements the energy boost DAO on Room by preparing SQLite statements directly and binding
 * entity fields to them. Two adapters, built once in the constructor, hold the insert and delete
 * SQL and their binding logic. save and remove pass their whole vararg arrays to these adapters.
 * Every method runs inside performBlocking on the shared RoomDatabase: reads use a read-only
 * connection, and writes run in a transaction, so a multi-row save or remove is applied as one
 * unit.
 */
package com.ralrevo.app.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.ralrevo.app.model.GneEnergyBoostData
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class GneEnergyBoostDataDao_Impl(
  __db: RoomDatabase,
) : GneEnergyBoostDataDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfGneEnergyBoostData: EntityInsertAdapter<GneEnergyBoostData>

  private val __deleteAdapterOfGneEnergyBoostData: EntityDeleteOrUpdateAdapter<GneEnergyBoostData>
  init {
    this.__db = __db
    // The column order in the INSERT fixes the bind indexes below: 1 is id, 2 is data, 3 is
    // station_id and 4 is search_date. OR REPLACE overwrites any row whose key already exists.
    this.__insertAdapterOfGneEnergyBoostData = object : EntityInsertAdapter<GneEnergyBoostData>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `gne_energy_boost_data` (`id`,`data`,`station_id`,`search_date`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GneEnergyBoostData) {
        statement.bindText(1, entity.id)
        val _tmpData: Double? = entity.data
        // Nullable fields bind SQL NULL instead of a value, so a null data is stored as NULL, not
        // as 0.0.
        if (_tmpData == null) {
          statement.bindNull(2)
        } else {
          statement.bindDouble(2, _tmpData)
        }
        val _tmpStationId: String? = entity.stationId
        if (_tmpStationId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStationId)
        }
        val _tmpSearchDate: String? = entity.searchDate
        if (_tmpSearchDate == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSearchDate)
        }
      }
    }
    // Deletes match on id alone, so only the entity's id is bound and its other fields are
    // ignored.
    this.__deleteAdapterOfGneEnergyBoostData = object : EntityDeleteOrUpdateAdapter<GneEnergyBoostData>() {
      protected override fun createQuery(): String = "DELETE FROM `gne_energy_boost_data` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: GneEnergyBoostData) {
        statement.bindText(1, entity.id)
      }
    }
  }

  public override fun clear() {
    val _sql: String = "DELETE FROM gne_energy_boost_data"
    // The flags request a writable connection inside a transaction. The statement is closed in
    // finally even if step throws.
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getById(id: String, searchOrder: String?): GneEnergyBoostData? {
    // Both arguments are bound in order: id at index 1 and searchOrder at index 2.
    val _sql: String = "SELECT * FROM gne_energy_boost_data WHERE id = ? ORDER BY ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        if (searchOrder == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchOrder)
        }
        // Column positions are looked up by name, so reading does not depend on the table's column
        // order. A missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfStationId: Int = getColumnIndexOrThrow(_stmt, "station_id")
        val _columnIndexOfSearchDate: Int = getColumnIndexOrThrow(_stmt, "search_date")
        val _result: GneEnergyBoostData?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpData: Double?
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null
          } else {
            _tmpData = _stmt.getDouble(_columnIndexOfData)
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
          _result = GneEnergyBoostData(
            id = _tmpId,
            data = _tmpData,
            stationId = _tmpStationId,
            searchDate = _tmpSearchDate,
          )
        } else {
          // No matching row, for example an unknown id, yields null rather than an exception.
          _result = null
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun save(vararg gneEnergyBoostData: GneEnergyBoostData): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfGneEnergyBoostData.insert(_connection, gneEnergyBoostData)
  }

  /**
   * handleMultiple binds and runs the delete for each given entity in turn.
   */
  public override fun remove(vararg gneEnergyBoostData: GneEnergyBoostData): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfGneEnergyBoostData.handleMultiple(_connection, gneEnergyBoostData)
  }

  public companion object {
    /**
     * No type converters are needed because every field maps directly to TEXT or REAL.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
