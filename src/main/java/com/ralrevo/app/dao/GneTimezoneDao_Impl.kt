/*
 * Stores and reads timezone records in the gne_timezone table through Room's SQLite statement API.
 * Every write runs in performBlocking with the read-only flag false and the transaction flag true,
 * so a multi-row call either fully applies or rolls back. The one read runs read-only without a
 * transaction. The insert adapter maps each GneTimezone field to a numbered placeholder, and the
 * read path maps columns back in the same constructor order. createTime passes through the shared
 * DBConverters instance in both directions. Deletes go either by entity through the delete adapter
 * or directly by timezone_id.
 */
package com.ralrevo.app.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.ralrevo.app.model.GneTimezone
import com.ralrevo.app.utils.DBConverters
import java.util.Date
import kotlin.reflect.KClass

public class GneTimezoneDao_Impl(
  __db: RoomDatabase,
) : GneTimezoneDao {
  private val __db: RoomDatabase

  /**
   * One converter instance handles both directions: dateToTimestamp when binding create_time and
   * fromTimestamp when reading it back. Stored values are therefore whatever that pair produces.
   */
  private val __dBConverters: DBConverters

  private val __insertAdapterOfGneTimezone: EntityInsertAdapter<GneTimezone>

  private val __deleteAdapterOfGneTimezone: EntityDeleteOrUpdateAdapter<GneTimezone>
  init {
    this.__db = __db
    this.__dBConverters = DBConverters()
    this.__insertAdapterOfGneTimezone = object : EntityInsertAdapter<GneTimezone>() {
      // INSERT OR REPLACE deletes any existing row that would break a uniqueness constraint and
      // writes the new one. Saving an entity that already exists overwrites all nine columns,
      // nulls included.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `gne_timezone` (`timezone_id`,`utc`,`en_label`,`zh_label`,`country`,`flag`,`major_citys`,`utc_value`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Placeholder indexes are 1-based and follow the column list in createQuery, so adding or
      // reordering a column means editing both together. Each nullable field binds NULL explicitly
      // rather than skipping its index, so every index has a value for every entity.
      public override fun bind(statement: SQLiteStatement, entity: GneTimezone) {
        statement.bindText(1, entity.timezoneId)
        val _tmpUtc: String? = entity.utc
        if (_tmpUtc == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpUtc)
        }
        val _tmpEnLabel: String? = entity.enLabel
        if (_tmpEnLabel == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpEnLabel)
        }
        val _tmpZhLabel: String? = entity.zhLabel
        if (_tmpZhLabel == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpZhLabel)
        }
        val _tmpCountry: String? = entity.country
        if (_tmpCountry == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCountry)
        }
        val _tmpFlag: String? = entity.flag
        if (_tmpFlag == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpFlag)
        }
        val _tmpMajorCitys: String? = entity.majorCitys
        if (_tmpMajorCitys == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpMajorCitys)
        }
        val _tmpUtcValue: Int? = entity.utcValue
        if (_tmpUtcValue == null) {
          statement.bindNull(8)
        } else {
          // Int widens to Long without loss; getAll narrows it back with toInt().
          statement.bindLong(8, _tmpUtcValue.toLong())
        }
        // The converter turns the Date into a nullable Long, and a null result is stored as SQL
        // NULL.
        val _tmp: Long? = __dBConverters.dateToTimestamp(entity.createTime)
        if (_tmp == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp)
        }
      }
    }
    this.__deleteAdapterOfGneTimezone = object : EntityDeleteOrUpdateAdapter<GneTimezone>() {
      // Rows are matched only on timezone_id, so the other fields of the passed entity are
      // ignored. An entity whose id is not stored deletes nothing.
      public override fun createQuery(): String = "DELETE FROM `gne_timezone` WHERE `timezone_id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: GneTimezone) {
        statement.bindText(1, entity.timezoneId)
      }
    }
  }

  /**
   * An empty vararg inserts nothing. Because the transaction flag is true, an exception on any
   * entity rolls back the ones already inserted in this call.
   */
  public override fun save(vararg gneTimezone: GneTimezone): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfGneTimezone.insert(_connection, gneTimezone)
  }

  /**
   * Behaves the same as save but takes a list; the whole list shares one transaction.
   */
  public override fun saveBatch(gneTimezoneList: List<GneTimezone>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfGneTimezone.insert(_connection, gneTimezoneList)
  }

  /**
   * With no WHERE clause, every row is removed. A DELETE yields no result rows, so a single step()
   * executes it.
   */
  public override fun clear(): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM gne_timezone")
    try {
      _stmt.step()
    } finally {
      // Closing in finally releases the statement even if step() throws.
      _stmt.close()
    }
  }

  public override fun getAll(orderBy: String?): List<GneTimezone> {
    // The ORDER BY part comes from orderByClause, which receives the full column set. Its result
    // is concatenated into the SQL text rather than bound as a parameter, and the string is built
    // before a connection is taken.
    val _sql: String = "SELECT * FROM gne_timezone" + orderByClause(orderBy, ORDER_COLUMNS)
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are resolved once per query, before the row loop. getColumnIndexOrThrow throws
        // if a column is absent from the result, which SELECT * avoids as long as the table has
        // all nine columns.
        val _columnIndexOfTimezoneId: Int = getColumnIndexOrThrow(_stmt, "timezone_id")
        val _columnIndexOfUtc: Int = getColumnIndexOrThrow(_stmt, "utc")
        val _columnIndexOfEnLabel: Int = getColumnIndexOrThrow(_stmt, "en_label")
        val _columnIndexOfZhLabel: Int = getColumnIndexOrThrow(_stmt, "zh_label")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfFlag: Int = getColumnIndexOrThrow(_stmt, "flag")
        val _columnIndexOfMajorCitys: Int = getColumnIndexOrThrow(_stmt, "major_citys")
        val _columnIndexOfUtcValue: Int = getColumnIndexOrThrow(_stmt, "utc_value")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _result: MutableList<GneTimezone> = mutableListOf()
        // Each step() advances one row; an empty table leaves the loop at once and returns an
        // empty list.
        while (_stmt.step()) {
          val _item: GneTimezone
          val _tmpTimezoneId: String
          // timezone_id is read without a null check because the entity field is non-null.
          _tmpTimezoneId = _stmt.getText(_columnIndexOfTimezoneId)
          val _tmpUtc: String?
          if (_stmt.isNull(_columnIndexOfUtc)) {
            _tmpUtc = null
          } else {
            _tmpUtc = _stmt.getText(_columnIndexOfUtc)
          }
          val _tmpEnLabel: String?
          if (_stmt.isNull(_columnIndexOfEnLabel)) {
            _tmpEnLabel = null
          } else {
            _tmpEnLabel = _stmt.getText(_columnIndexOfEnLabel)
          }
          val _tmpZhLabel: String?
          if (_stmt.isNull(_columnIndexOfZhLabel)) {
            _tmpZhLabel = null
          } else {
            _tmpZhLabel = _stmt.getText(_columnIndexOfZhLabel)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          }
          val _tmpFlag: String?
          if (_stmt.isNull(_columnIndexOfFlag)) {
            _tmpFlag = null
          } else {
            _tmpFlag = _stmt.getText(_columnIndexOfFlag)
          }
          val _tmpMajorCitys: String?
          if (_stmt.isNull(_columnIndexOfMajorCitys)) {
            _tmpMajorCitys = null
          } else {
            _tmpMajorCitys = _stmt.getText(_columnIndexOfMajorCitys)
          }
          val _tmpUtcValue: Int?
          if (_stmt.isNull(_columnIndexOfUtcValue)) {
            _tmpUtcValue = null
          } else {
            // Narrowing from Long: a stored 8 reads back as 8, but a value outside Int range would
            // wrap.
            _tmpUtcValue = _stmt.getLong(_columnIndexOfUtcValue).toInt()
          }
          val _tmpCreateTime: Long?
          if (_stmt.isNull(_columnIndexOfCreateTime)) {
            _tmpCreateTime = null
          } else {
            _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          }
          // A NULL create_time reaches the converter as null.
          val _tmp: Date? = __dBConverters.fromTimestamp(_tmpCreateTime)
          // Arguments are positional and must match the GneTimezone constructor. Swapping two of
          // the String? fields would still compile and would mislabel data.
          _item = GneTimezone(_tmpTimezoneId,_tmpUtc,_tmpEnLabel,_tmpZhLabel,_tmpCountry,_tmpFlag,_tmpMajorCitys,_tmpUtcValue,_tmp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes by key without loading the entity. An unknown id changes no rows and raises no error.
   */
  public override fun removeById(timezoneId: String): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM gne_timezone WHERE timezone_id = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, timezoneId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * handleMultiple runs the keyed delete once per entity, all inside one transaction.
   */
  public override fun remove(vararg gneTimezone: GneTimezone): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfGneTimezone.handleMultiple(_connection, gneTimezone)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    /**
     * Lists all nine table columns and is the set passed to orderByClause in getAll; keep it in
     * step with the table's columns.
     */
    private val ORDER_COLUMNS = setOf("timezone_id", "utc", "en_label", "zh_label", "country", "flag", "major_citys", "utc_value", "create_time")
  }
}
