/*
 * Describes to Room the seven tables behind AppDatabase and serves their data access objects. When
 * Room opens the file it obtains the delegate from createOpenDelegate. A new file gets
 * createAllTables, and an existing one is compared table by table in onValidateSchema. onOpen then
 * starts change tracking over the same seven table names that createInvalidationTracker and
 * clearAllTables list. The SQL strings, the expected TableInfo values and the strings passed with
 * the version must change together, or opening fails validation.
 */
package com.ralrevo.app.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.ralrevo.app.dao.GneEnergyBoostDataDao
import com.ralrevo.app.dao.GneEnergyBoostDataDao_Impl
import com.ralrevo.app.dao.GneLayoutDataDao
import com.ralrevo.app.dao.GneLayoutDataDao_Impl
import com.ralrevo.app.dao.GneTimezoneDao
import com.ralrevo.app.dao.GneTimezoneDao_Impl
import com.ralrevo.app.dao.LiBatteryDataLogDao
import com.ralrevo.app.dao.LiBatteryDataLogDao_Impl
import com.ralrevo.app.dao.LocalQueenbeeDataDao
import com.ralrevo.app.dao.LocalQueenbeeDataDao_Impl
import com.ralrevo.app.dao.QueenbeeAlarmLogDao
import com.ralrevo.app.dao.QueenbeeAlarmLogDao_Impl
import com.ralrevo.app.dao.QueenbeeWarnCodeDao
import com.ralrevo.app.dao.QueenbeeWarnCodeDao_Impl

import kotlin.reflect.KClass

/**
 * Each abstract DAO getter of AppDatabase is answered here from one of the lazy fields below, and
 * each DAO is handed this database as its constructor argument.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so this DAO is built once on the first timeZoneDao call
   * even if several threads ask at the same time; the other six fields behave the same way.
   */
  private val _gneTimezoneDao: Lazy<GneTimezoneDao> = lazy { GneTimezoneDao_Impl(this) }

  private val _gneLayoutDataDao: Lazy<GneLayoutDataDao> = lazy { GneLayoutDataDao_Impl(this) }

  private val _gneEnergyBoostDataDao: Lazy<GneEnergyBoostDataDao> = lazy { GneEnergyBoostDataDao_Impl(this) }

  private val _localQueenbeeDataDao: Lazy<LocalQueenbeeDataDao> = lazy { LocalQueenbeeDataDao_Impl(this) }

  private val _queenbeeWarnCodeDao: Lazy<QueenbeeWarnCodeDao> = lazy { QueenbeeWarnCodeDao_Impl(this) }

  private val _liBatteryDataLogDao: Lazy<LiBatteryDataLogDao> = lazy { LiBatteryDataLogDao_Impl(this) }

  private val _queenbeeAlarmLogDao: Lazy<QueenbeeAlarmLogDao> = lazy { QueenbeeAlarmLogDao_Impl(this) }

  /**
   * Room calls this when it opens the file; the returned object holds every schema step, so none
   * of the SQL below runs until then.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    // 9 is the schema version Room compares with the version stored in the file to decide whether
    // to migrate. The first string is also written into room_master_table by createAllTables, so
    // both places must carry the same value.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(9,
        "7b1ed0e6ffc41f6b8626a6754edf8174", "279b0545eb93bc8715b393704d5de4ad") {
      // Runs when the file has no tables yet; IF NOT EXISTS keeps a rerun from failing on tables
      // already present. Every table except queenbee_warn_code uses a TEXT id as its only key
      // column.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `gne_timezone` (`timezone_id` TEXT NOT NULL, `utc` TEXT, `en_label` TEXT, `zh_label` TEXT, `country` TEXT, `flag` TEXT, `major_citys` TEXT, `utc_value` INTEGER, `create_time` INTEGER, PRIMARY KEY(`timezone_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `gne_layout_data` (`id` TEXT NOT NULL, `data` TEXT, `station_id` TEXT, `search_date` TEXT, `index5` INTEGER, `data_time` TEXT, PRIMARY KEY(`id`))")
        // Queries filtering on station_id, or on station_id and search_date together, can use this
        // index; a filter on search_date alone cannot, because it is the second column.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_gne_layout_data_station_id_search_date` ON `gne_layout_data` (`station_id`, `search_date`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `gne_energy_boost_data` (`id` TEXT NOT NULL, `data` REAL, `station_id` TEXT, `search_date` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `local_queenbee_data` (`id` TEXT NOT NULL, `queenbee_id` INTEGER, `modify_time` INTEGER, `data` TEXT, `data_type` INTEGER, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `queenbee_warn_code` (`id` INTEGER NOT NULL, `code` TEXT, `explain_en` TEXT, `explain` TEXT, `msg_word` INTEGER, `code_value` INTEGER, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `li_battery_data_log` (`id` TEXT NOT NULL, `queenbee_id` INTEGER, `bat_type` INTEGER, `mean_voltage` REAL, `charge_voltage` REAL, `total_current` REAL, `discharge_voltage` REAL, `mean_temp` REAL, `charge_current` REAL, `total_soc` INTEGER, `discharge_current` REAL, `dump_energy` INTEGER, `alarms` INTEGER, `bms_ver` INTEGER, `trans_time` INTEGER, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `queenbee_alarm_log` (`id` TEXT NOT NULL, `queenbee_id` INTEGER, `alarm_code` TEXT, `alarm_info_zh` TEXT, `alarm_info_en` TEXT, `alarm_time` INTEGER, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The row always uses id 42 with INSERT OR REPLACE, so running this again replaces the
        // stored string instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7b1ed0e6ffc41f6b8626a6754edf8174')")
      }

      // Used when Room rebuilds the file destructively, after which the tables are created again.
      // IF EXISTS lets it run on a partly built file, and a new table must be added here as well
      // as in createAllTables.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `gne_timezone`")
        connection.execSQL("DROP TABLE IF EXISTS `gne_layout_data`")
        connection.execSQL("DROP TABLE IF EXISTS `gne_energy_boost_data`")
        connection.execSQL("DROP TABLE IF EXISTS `local_queenbee_data`")
        connection.execSQL("DROP TABLE IF EXISTS `queenbee_warn_code`")
        connection.execSQL("DROP TABLE IF EXISTS `li_battery_data_log`")
        connection.execSQL("DROP TABLE IF EXISTS `queenbee_alarm_log`")
      }

      // Left empty, so a freshly created file has empty tables; any starting rows must already be
      // in the file that is opened.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open once creation or migration is finished; it prepares the invalidation
        // tracker on this connection so writes to the seven tables reach observers of the DAOs.
        this@AppDatabase_Impl.internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step and removes the triggers Room keeps for full-text tables;
        // the empty shadow table map in createInvalidationTracker shows none of the seven tables
        // is one.
        dropFtsSyncTriggers(connection)
      }

      // Nothing extra happens after migrations; the migrated file is still checked by
      // onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Rebuilds the expected description of each table and compares it with what read finds in
      // the file. Checks run in a fixed table order and return at the first mismatch, so one bad
      // table hides problems in later ones.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsGneTimezone: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, declared type, not-null flag, position in the primary key (0
        // for none) and default value; timezone_id is the only NOT NULL column and the sole key
        // column, at position 1.
        _columnsGneTimezone.put("timezone_id", TableInfo.Column("timezone_id", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGneTimezone.put("utc", TableInfo.Column("utc", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGneTimezone.put("en_label", TableInfo.Column("en_label", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGneTimezone.put("zh_label", TableInfo.Column("zh_label", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGneTimezone.put("country", TableInfo.Column("country", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGneTimezone.put("flag", TableInfo.Column("flag", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGneTimezone.put("major_citys", TableInfo.Column("major_citys", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGneTimezone.put("utc_value", TableInfo.Column("utc_value", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGneTimezone.put("create_time", TableInfo.Column("create_time", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGneTimezone: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGneTimezone: MutableSet<TableInfo.Index> = mutableSetOf()
        // TableInfo bundles the name, columns, foreign keys and indices; the column map is
        // compared as a map, so the order of the put calls does not matter.
        val _infoGneTimezone: TableInfo = TableInfo("gne_timezone", _columnsGneTimezone,
            _foreignKeysGneTimezone, _indicesGneTimezone)
        // read inspects the live table through the connection; if the table were absent, its empty
        // column set would not equal the expected one.
        val _existingGneTimezone: TableInfo = read(connection, "gne_timezone")
        if (!_infoGneTimezone.equals(_existingGneTimezone)) {
          // The message names the table and its model class, then prints the expected description
          // followed by the found one, so the differing column can be spotted by comparing the
          // two.
          return RoomOpenDelegate.ValidationResult(false,
              """
              |gne_timezone(com.ralrevo.app.model.GneTimezone).
              | Expected:
              |""".trimMargin() + _infoGneTimezone + """
              |
              | Found:
              |""".trimMargin() + _existingGneTimezone)
        }
        // gne_layout_data is the only table of the seven whose expected index set is not empty.
        val _columnsGneLayoutData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGneLayoutData.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGneLayoutData.put("data", TableInfo.Column("data", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGneLayoutData.put("station_id", TableInfo.Column("station_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGneLayoutData.put("search_date", TableInfo.Column("search_date", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGneLayoutData.put("index5", TableInfo.Column("index5", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGneLayoutData.put("data_time", TableInfo.Column("data_time", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGneLayoutData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGneLayoutData: MutableSet<TableInfo.Index> = mutableSetOf()
        // Expected index: this name, not unique, columns station_id then search_date, both
        // ascending. It mirrors the CREATE INDEX statement, and changing only one of the two fails
        // validation.
        _indicesGneLayoutData.add(TableInfo.Index("index_gne_layout_data_station_id_search_date",
            false, listOf("station_id", "search_date"), listOf("ASC", "ASC")))
        val _infoGneLayoutData: TableInfo = TableInfo("gne_layout_data", _columnsGneLayoutData,
            _foreignKeysGneLayoutData, _indicesGneLayoutData)
        val _existingGneLayoutData: TableInfo = read(connection, "gne_layout_data")
        if (!_infoGneLayoutData.equals(_existingGneLayoutData)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |gne_layout_data(com.ralrevo.app.model.GneLayoutData).
              | Expected:
              |""".trimMargin() + _infoGneLayoutData + """
              |
              | Found:
              |""".trimMargin() + _existingGneLayoutData)
        }
        val _columnsGneEnergyBoostData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGneEnergyBoostData.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Type strings are compared as written: data is REAL here but TEXT in gne_layout_data, and
        // a file declaring this column TEXT would fail the check.
        _columnsGneEnergyBoostData.put("data", TableInfo.Column("data", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGneEnergyBoostData.put("station_id", TableInfo.Column("station_id", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGneEnergyBoostData.put("search_date", TableInfo.Column("search_date", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGneEnergyBoostData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGneEnergyBoostData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGneEnergyBoostData: TableInfo = TableInfo("gne_energy_boost_data",
            _columnsGneEnergyBoostData, _foreignKeysGneEnergyBoostData,
            _indicesGneEnergyBoostData)
        val _existingGneEnergyBoostData: TableInfo = read(connection, "gne_energy_boost_data")
        if (!_infoGneEnergyBoostData.equals(_existingGneEnergyBoostData)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |gne_energy_boost_data(com.ralrevo.app.model.GneEnergyBoostData).
              | Expected:
              |""".trimMargin() + _infoGneEnergyBoostData + """
              |
              | Found:
              |""".trimMargin() + _existingGneEnergyBoostData)
        }
        // Five columns, with id as the only required one; queenbee_id, modify_time, data and
        // data_type may all be null.
        val _columnsLocalQueenbeeData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLocalQueenbeeData.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalQueenbeeData.put("queenbee_id", TableInfo.Column("queenbee_id", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalQueenbeeData.put("modify_time", TableInfo.Column("modify_time", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalQueenbeeData.put("data", TableInfo.Column("data", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalQueenbeeData.put("data_type", TableInfo.Column("data_type", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLocalQueenbeeData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLocalQueenbeeData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLocalQueenbeeData: TableInfo = TableInfo("local_queenbee_data",
            _columnsLocalQueenbeeData, _foreignKeysLocalQueenbeeData, _indicesLocalQueenbeeData)
        val _existingLocalQueenbeeData: TableInfo = read(connection, "local_queenbee_data")
        if (!_infoLocalQueenbeeData.equals(_existingLocalQueenbeeData)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |local_queenbee_data(com.ralrevo.app.model.LocalQueenbeeData).
              | Expected:
              |""".trimMargin() + _infoLocalQueenbeeData + """
              |
              | Found:
              |""".trimMargin() + _existingLocalQueenbeeData)
        }
        val _columnsQueenbeeWarnCode: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // This key is INTEGER rather than TEXT, matching the CREATE statement for
        // queenbee_warn_code; the two must stay equal.
        _columnsQueenbeeWarnCode.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQueenbeeWarnCode.put("code", TableInfo.Column("code", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQueenbeeWarnCode.put("explain_en", TableInfo.Column("explain_en", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQueenbeeWarnCode.put("explain", TableInfo.Column("explain", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQueenbeeWarnCode.put("msg_word", TableInfo.Column("msg_word", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQueenbeeWarnCode.put("code_value", TableInfo.Column("code_value", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysQueenbeeWarnCode: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesQueenbeeWarnCode: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoQueenbeeWarnCode: TableInfo = TableInfo("queenbee_warn_code",
            _columnsQueenbeeWarnCode, _foreignKeysQueenbeeWarnCode, _indicesQueenbeeWarnCode)
        val _existingQueenbeeWarnCode: TableInfo = read(connection, "queenbee_warn_code")
        if (!_infoQueenbeeWarnCode.equals(_existingQueenbeeWarnCode)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |queenbee_warn_code(com.ralrevo.app.model.QueenbeeWarnCode).
              | Expected:
              |""".trimMargin() + _infoQueenbeeWarnCode + """
              |
              | Found:
              |""".trimMargin() + _existingQueenbeeWarnCode)
        }
        // The widest table, with fifteen columns; only id is NOT NULL, so any measurement column
        // may be missing in a given row.
        val _columnsLiBatteryDataLog: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLiBatteryDataLog.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLiBatteryDataLog.put("queenbee_id", TableInfo.Column("queenbee_id", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiBatteryDataLog.put("bat_type", TableInfo.Column("bat_type", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiBatteryDataLog.put("mean_voltage", TableInfo.Column("mean_voltage", "REAL", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiBatteryDataLog.put("charge_voltage", TableInfo.Column("charge_voltage", "REAL",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiBatteryDataLog.put("total_current", TableInfo.Column("total_current", "REAL",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiBatteryDataLog.put("discharge_voltage", TableInfo.Column("discharge_voltage",
            "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiBatteryDataLog.put("mean_temp", TableInfo.Column("mean_temp", "REAL", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiBatteryDataLog.put("charge_current", TableInfo.Column("charge_current", "REAL",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiBatteryDataLog.put("total_soc", TableInfo.Column("total_soc", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiBatteryDataLog.put("discharge_current", TableInfo.Column("discharge_current",
            "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiBatteryDataLog.put("dump_energy", TableInfo.Column("dump_energy", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiBatteryDataLog.put("alarms", TableInfo.Column("alarms", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLiBatteryDataLog.put("bms_ver", TableInfo.Column("bms_ver", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiBatteryDataLog.put("trans_time", TableInfo.Column("trans_time", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLiBatteryDataLog: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLiBatteryDataLog: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLiBatteryDataLog: TableInfo = TableInfo("li_battery_data_log",
            _columnsLiBatteryDataLog, _foreignKeysLiBatteryDataLog, _indicesLiBatteryDataLog)
        val _existingLiBatteryDataLog: TableInfo = read(connection, "li_battery_data_log")
        if (!_infoLiBatteryDataLog.equals(_existingLiBatteryDataLog)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |li_battery_data_log(com.ralrevo.app.model.LiBatteryDataLog).
              | Expected:
              |""".trimMargin() + _infoLiBatteryDataLog + """
              |
              | Found:
              |""".trimMargin() + _existingLiBatteryDataLog)
        }
        // Last table checked; getting past this comparison means all seven matched.
        val _columnsQueenbeeAlarmLog: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsQueenbeeAlarmLog.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQueenbeeAlarmLog.put("queenbee_id", TableInfo.Column("queenbee_id", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQueenbeeAlarmLog.put("alarm_code", TableInfo.Column("alarm_code", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQueenbeeAlarmLog.put("alarm_info_zh", TableInfo.Column("alarm_info_zh", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQueenbeeAlarmLog.put("alarm_info_en", TableInfo.Column("alarm_info_en", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQueenbeeAlarmLog.put("alarm_time", TableInfo.Column("alarm_time", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysQueenbeeAlarmLog: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesQueenbeeAlarmLog: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoQueenbeeAlarmLog: TableInfo = TableInfo("queenbee_alarm_log",
            _columnsQueenbeeAlarmLog, _foreignKeysQueenbeeAlarmLog, _indicesQueenbeeAlarmLog)
        val _existingQueenbeeAlarmLog: TableInfo = read(connection, "queenbee_alarm_log")
        if (!_infoQueenbeeAlarmLog.equals(_existingQueenbeeAlarmLog)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |queenbee_alarm_log(com.ralrevo.app.model.QueenbeeAlarmLog).
              | Expected:
              |""".trimMargin() + _infoQueenbeeAlarmLog + """
              |
              | Found:
              |""".trimMargin() + _existingQueenbeeAlarmLog)
        }
        // Reached only when all seven comparisons succeed; a success carries no message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The empty shadow table map means no full-text tables, and the empty view map means no views
   * depend on these tables. The names given are the tables observers can watch, and they match
   * createAllTables.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "gne_timezone",
        "gne_layout_data", "gne_energy_boost_data", "local_queenbee_data", "queenbee_warn_code",
        "li_battery_data_log", "queenbee_alarm_log")
  }

  public override fun clearAllTables() {
    // Deletes all rows from the seven tables but keeps their structure; false says no foreign keys
    // need handling, which agrees with the empty foreign-key sets in onValidateSchema.
    super.performClear(false, "gne_timezone", "gne_layout_data", "gne_energy_boost_data",
        "local_queenbee_data", "queenbee_warn_code", "li_battery_data_log", "queenbee_alarm_log")
  }

  /**
   * Pairs each DAO interface with the converter classes its implementation asks for; Room uses the
   * map to check that those converters were supplied when the database is built.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap[GneTimezoneDao::class] = GneTimezoneDao_Impl.getRequiredConverters()
    _typeConvertersMap[GneLayoutDataDao::class] = GneLayoutDataDao_Impl.getRequiredConverters()
    _typeConvertersMap[GneEnergyBoostDataDao::class] = GneEnergyBoostDataDao_Impl.getRequiredConverters()
    _typeConvertersMap[LocalQueenbeeDataDao::class] = LocalQueenbeeDataDao_Impl.getRequiredConverters()
    _typeConvertersMap[QueenbeeWarnCodeDao::class] = QueenbeeWarnCodeDao_Impl.getRequiredConverters()
    _typeConvertersMap[LiBatteryDataLogDao::class] = LiBatteryDataLogDao_Impl.getRequiredConverters()
    _typeConvertersMap[QueenbeeAlarmLogDao::class] = QueenbeeAlarmLogDao_Impl.getRequiredConverters()
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No automatic migration needs a spec class, so the set stays empty.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs:
      Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No automatic migrations exist. Moving from an older version depends on migrations given to
    // the builder, or on the destructive fallback set in DatabaseProvider.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter returns its lazy field's value: the first call builds the DAO, and every later
   * call returns that same object.
   */
  public override fun timeZoneDao(): GneTimezoneDao = _gneTimezoneDao.value

  public override fun layoutDataDao(): GneLayoutDataDao = _gneLayoutDataDao.value

  public override fun energyBoostDataDao(): GneEnergyBoostDataDao = _gneEnergyBoostDataDao.value

  public override fun localQueenbeeDataDao(): LocalQueenbeeDataDao = _localQueenbeeDataDao.value

  public override fun queenbeeWarnCodeDao(): QueenbeeWarnCodeDao = _queenbeeWarnCodeDao.value

  public override fun liBatteryDataLogDao(): LiBatteryDataLogDao = _liBatteryDataLogDao.value

  public override fun queenbeeAlarmLogDao(): QueenbeeAlarmLogDao = _queenbeeAlarmLogDao.value
}
