/*
 * Keeps per-reading rows (voltages, currents, temperature, soc, energy, alarms, version, time) in
 * li_battery_data_log, grouped by queenbee_id. Rows are written through an insert adapter that
 * binds all fifteen columns, with trans_time stored via DBConverters. Counting, paging
 * newest-first and pruning old rows all filter on queenbee_id. Writes run in performBlocking
 * inside a transaction, and reads run read-only without one. deleteExpiredData compares trans_time
 * against a raw Long, so callers must pass the same timestamp form that dateToTimestamp writes.
 */
package com.ralrevo.app.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.ralrevo.app.model.LiBatteryDataLog
import com.ralrevo.app.utils.DBConverters
import java.util.Date
import kotlin.reflect.KClass

/**
 * This table has no delete-by-entity adapter; rows are removed through clear, deleteExpiredData,
 * or replacement on a conflicting insert.
 */
public class LiBatteryDataLogDao_Impl(
  __db: RoomDatabase,
) : LiBatteryDataLogDao {
  private val __db: RoomDatabase

  /**
   * Shared by bind and getPage to convert trans_time in both directions.
   */
  private val __dBConverters: DBConverters

  private val __insertAdapterOfLiBatteryDataLog: EntityInsertAdapter<LiBatteryDataLog>
  init {
    this.__db = __db
    this.__dBConverters = DBConverters()
    this.__insertAdapterOfLiBatteryDataLog = object : EntityInsertAdapter<LiBatteryDataLog>() {
      // INSERT OR REPLACE means re-saving a log that breaks a uniqueness constraint replaces the
      // stored row wholesale.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `li_battery_data_log` (`id`,`queenbee_id`,`bat_type`,`mean_voltage`,`charge_voltage`,`total_current`,`discharge_voltage`,`mean_temp`,`charge_current`,`total_soc`,`discharge_current`,`dump_energy`,`alarms`,`bms_ver`,`trans_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // The fifteen placeholders follow the createQuery column order. id binds as non-null text,
      // queenbeeId binds as a Long directly, Int fields widen to Long, and Double fields use
      // bindDouble. Every nullable field binds NULL explicitly, so each index has a value for
      // every entity.
      public override fun bind(statement: SQLiteStatement, entity: LiBatteryDataLog) {
        statement.bindText(1, entity.id)
        // Every count, page and expiry query matches on queenbee_id=?. A log saved with null here
        // is never returned or pruned by them, because = against NULL is never true in SQL; only
        // clear removes it.
        val _tmpQueenbeeId: Long? = entity.queenbeeId
        if (_tmpQueenbeeId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpQueenbeeId)
        }
        val _tmpBatType: Int? = entity.batType
        if (_tmpBatType == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpBatType.toLong())
        }
        val _tmpMeanVoltage: Double? = entity.meanVoltage
        if (_tmpMeanVoltage == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpMeanVoltage)
        }
        val _tmpChargeVoltage: Double? = entity.chargeVoltage
        if (_tmpChargeVoltage == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpChargeVoltage)
        }
        val _tmpTotalCurrent: Double? = entity.totalCurrent
        if (_tmpTotalCurrent == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmpTotalCurrent)
        }
        val _tmpDischargeVoltage: Double? = entity.dischargeVoltage
        if (_tmpDischargeVoltage == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpDischargeVoltage)
        }
        val _tmpMeanTemp: Double? = entity.meanTemp
        if (_tmpMeanTemp == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpMeanTemp)
        }
        val _tmpChargeCurrent: Double? = entity.chargeCurrent
        if (_tmpChargeCurrent == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpChargeCurrent)
        }
        val _tmpTotalSoc: Int? = entity.totalSoc
        if (_tmpTotalSoc == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpTotalSoc.toLong())
        }
        val _tmpDischargeCurrent: Double? = entity.dischargeCurrent
        if (_tmpDischargeCurrent == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpDischargeCurrent)
        }
        val _tmpDumpEnergy: Int? = entity.dumpEnergy
        if (_tmpDumpEnergy == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpDumpEnergy.toLong())
        }
        val _tmpAlarms: Int? = entity.alarms
        if (_tmpAlarms == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpAlarms.toLong())
        }
        val _tmpBmsVer: Int? = entity.bmsVer
        if (_tmpBmsVer == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpBmsVer.toLong())
        }
        // trans_time holds the converter's Long. It is the column getPage sorts on and
        // deleteExpiredData compares against.
        val _tmp: Long? = __dBConverters.dateToTimestamp(entity.transTime)
        if (_tmp == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp)
        }
      }
    }
  }

  /**
   * Runs as one transaction per call: if any entity fails, earlier inserts in the same call are
   * rolled back. An empty vararg does nothing.
   */
  public override fun save(vararg liBatteryDataLog: LiBatteryDataLog): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfLiBatteryDataLog.insert(_connection, liBatteryDataLog)
  }

  /**
   * Behaves the same as save but takes a list, still in one transaction.
   */
  public override fun saveBatch(liBatteryDataLogList: List<LiBatteryDataLog>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfLiBatteryDataLog.insert(_connection, liBatteryDataLogList)
  }

  /**
   * Removes rows for every queenbee_id, not just one.
   */
  public override fun clear(): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM li_battery_data_log")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun count(queenbeeId: Long): Int {
    // count(1) counts matching rows regardless of which columns are NULL.
    val _sql: String = "SELECT count(1) FROM li_battery_data_log WHERE queenbee_id=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, queenbeeId)
        val _result: Int
        // An aggregate without GROUP BY always yields one row, so with no matching rows step()
        // still succeeds and count is 0. The else branch only covers an empty result.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 holds the count, narrowed from Long with toInt().
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteExpiredData(queenbeeId: Long, transTime: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM li_battery_data_log WHERE queenbee_id=? AND trans_time <= ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, queenbeeId)
      // Binding order follows the placeholders: queenbee_id first, then the time bound.
      _argIndex = 2
      _stmt.bindLong(_argIndex, transTime)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun getPage(
    queenbeeId: Long,
    limit: Int,
    offset: Int,
  ): List<LiBatteryDataLog> {
    // Returns rows newest first; limit=20 with offset=40 returns rows 41 to 60, the third page of
    // 20. SQLite sorts NULL lowest, so rows with NULL trans_time come last. Rows with equal
    // trans_time have no fixed order relative to each other across pages.
    val _sql: String = "SELECT * FROM li_battery_data_log WHERE queenbee_id=? ORDER BY trans_time DESC LIMIT ? OFFSET ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, queenbeeId)
        _argIndex = 2
        // limit and offset widen from Int to Long. In SQLite a negative LIMIT means no upper
        // bound.
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, offset.toLong())
        // Column indexes are resolved once, after binding and before the first step.
        // getColumnIndexOrThrow fails fast if a column is missing from the result.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfQueenbeeId: Int = getColumnIndexOrThrow(_stmt, "queenbee_id")
        val _columnIndexOfBatType: Int = getColumnIndexOrThrow(_stmt, "bat_type")
        val _columnIndexOfMeanVoltage: Int = getColumnIndexOrThrow(_stmt, "mean_voltage")
        val _columnIndexOfChargeVoltage: Int = getColumnIndexOrThrow(_stmt, "charge_voltage")
        val _columnIndexOfTotalCurrent: Int = getColumnIndexOrThrow(_stmt, "total_current")
        val _columnIndexOfDischargeVoltage: Int = getColumnIndexOrThrow(_stmt, "discharge_voltage")
        val _columnIndexOfMeanTemp: Int = getColumnIndexOrThrow(_stmt, "mean_temp")
        val _columnIndexOfChargeCurrent: Int = getColumnIndexOrThrow(_stmt, "charge_current")
        val _columnIndexOfTotalSoc: Int = getColumnIndexOrThrow(_stmt, "total_soc")
        val _columnIndexOfDischargeCurrent: Int = getColumnIndexOrThrow(_stmt, "discharge_current")
        val _columnIndexOfDumpEnergy: Int = getColumnIndexOrThrow(_stmt, "dump_energy")
        val _columnIndexOfAlarms: Int = getColumnIndexOrThrow(_stmt, "alarms")
        val _columnIndexOfBmsVer: Int = getColumnIndexOrThrow(_stmt, "bms_ver")
        val _columnIndexOfTransTime: Int = getColumnIndexOrThrow(_stmt, "trans_time")
        val _result: MutableList<LiBatteryDataLog> = mutableListOf()
        // If fewer rows remain than limit, the loop simply ends early; an offset past the end
        // gives an empty list.
        while (_stmt.step()) {
          val _item: LiBatteryDataLog
          val _tmpId: String
          // id is read without a null check because the entity field is non-null.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpQueenbeeId: Long?
          if (_stmt.isNull(_columnIndexOfQueenbeeId)) {
            _tmpQueenbeeId = null
          } else {
            _tmpQueenbeeId = _stmt.getLong(_columnIndexOfQueenbeeId)
          }
          val _tmpBatType: Int?
          if (_stmt.isNull(_columnIndexOfBatType)) {
            _tmpBatType = null
          } else {
            // Int fields come back as 64-bit integers and are narrowed with toInt(), mirroring the
            // widening in bind.
            _tmpBatType = _stmt.getLong(_columnIndexOfBatType).toInt()
          }
          val _tmpMeanVoltage: Double?
          if (_stmt.isNull(_columnIndexOfMeanVoltage)) {
            _tmpMeanVoltage = null
          } else {
            _tmpMeanVoltage = _stmt.getDouble(_columnIndexOfMeanVoltage)
          }
          val _tmpChargeVoltage: Double?
          if (_stmt.isNull(_columnIndexOfChargeVoltage)) {
            _tmpChargeVoltage = null
          } else {
            _tmpChargeVoltage = _stmt.getDouble(_columnIndexOfChargeVoltage)
          }
          val _tmpTotalCurrent: Double?
          if (_stmt.isNull(_columnIndexOfTotalCurrent)) {
            _tmpTotalCurrent = null
          } else {
            _tmpTotalCurrent = _stmt.getDouble(_columnIndexOfTotalCurrent)
          }
          val _tmpDischargeVoltage: Double?
          if (_stmt.isNull(_columnIndexOfDischargeVoltage)) {
            _tmpDischargeVoltage = null
          } else {
            _tmpDischargeVoltage = _stmt.getDouble(_columnIndexOfDischargeVoltage)
          }
          val _tmpMeanTemp: Double?
          if (_stmt.isNull(_columnIndexOfMeanTemp)) {
            _tmpMeanTemp = null
          } else {
            _tmpMeanTemp = _stmt.getDouble(_columnIndexOfMeanTemp)
          }
          val _tmpChargeCurrent: Double?
          if (_stmt.isNull(_columnIndexOfChargeCurrent)) {
            _tmpChargeCurrent = null
          } else {
            _tmpChargeCurrent = _stmt.getDouble(_columnIndexOfChargeCurrent)
          }
          val _tmpTotalSoc: Int?
          if (_stmt.isNull(_columnIndexOfTotalSoc)) {
            _tmpTotalSoc = null
          } else {
            _tmpTotalSoc = _stmt.getLong(_columnIndexOfTotalSoc).toInt()
          }
          val _tmpDischargeCurrent: Double?
          if (_stmt.isNull(_columnIndexOfDischargeCurrent)) {
            _tmpDischargeCurrent = null
          } else {
            _tmpDischargeCurrent = _stmt.getDouble(_columnIndexOfDischargeCurrent)
          }
          val _tmpDumpEnergy: Int?
          if (_stmt.isNull(_columnIndexOfDumpEnergy)) {
            _tmpDumpEnergy = null
          } else {
            _tmpDumpEnergy = _stmt.getLong(_columnIndexOfDumpEnergy).toInt()
          }
          val _tmpAlarms: Int?
          if (_stmt.isNull(_columnIndexOfAlarms)) {
            _tmpAlarms = null
          } else {
            _tmpAlarms = _stmt.getLong(_columnIndexOfAlarms).toInt()
          }
          val _tmpBmsVer: Int?
          if (_stmt.isNull(_columnIndexOfBmsVer)) {
            _tmpBmsVer = null
          } else {
            _tmpBmsVer = _stmt.getLong(_columnIndexOfBmsVer).toInt()
          }
          val _tmpTransTime: Long?
          if (_stmt.isNull(_columnIndexOfTransTime)) {
            _tmpTransTime = null
          } else {
            _tmpTransTime = _stmt.getLong(_columnIndexOfTransTime)
          }
          // A NULL trans_time reaches fromTimestamp as null.
          val _tmp: Date? = __dBConverters.fromTimestamp(_tmpTransTime)
          // Arguments are positional and must match the LiBatteryDataLog constructor. Several
          // Double? fields sit next to each other, so a swap would still compile and would
          // mislabel readings.
          _item =
              LiBatteryDataLog(_tmpId,_tmpQueenbeeId,_tmpBatType,_tmpMeanVoltage,_tmpChargeVoltage,_tmpTotalCurrent,_tmpDischargeVoltage,_tmpMeanTemp,_tmpChargeCurrent,_tmpTotalSoc,_tmpDischargeCurrent,_tmpDumpEnergy,_tmpAlarms,_tmpBmsVer,_tmp)
          _result.add(_item)
        }
        _result
      } finally {
        // finally closes the statement even when mapping a row throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
