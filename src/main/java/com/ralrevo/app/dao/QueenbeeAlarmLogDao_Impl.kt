/*
 * Keeps alarm log entries in queenbee_alarm_log and serves them per queenbee id for counting,
 * paging and pruning. Saves go through one insert adapter that binds six columns and converts
 * alarmTime through DBConverters, and reads map rows back with the same converter. Through
 * performBlocking on the shared database, reads run read-only without a transaction and writes run
 * inside one. Paging orders by the stored alarm_time, newest first, and pruning compares the same
 * stored value, so callers must pass cutoffs in the unit dateToTimestamp produces.
 */
package com.ralrevo.app.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.ralrevo.app.model.QueenbeeAlarmLog
import com.ralrevo.app.utils.DBConverters
import java.util.Date
import kotlin.reflect.KClass

class QueenbeeAlarmLogDao_Impl : QueenbeeAlarmLogDao {
    private val __db: RoomDatabase

    private val __converters: DBConverters = com.ralrevo.app.utils.DBConverters()

    private val __insertAdapterOfQueenbeeAlarmLog: EntityInsertAdapter<QueenbeeAlarmLog> = object : EntityInsertAdapter<QueenbeeAlarmLog>() {
        // With INSERT OR REPLACE, a new entry that conflicts on a unique constraint replaces the
        // existing row instead of failing.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `queenbee_alarm_log` (`id`,`queenbee_id`,`alarm_code`,`alarm_info_zh`,`alarm_info_en`,`alarm_time`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: QueenbeeAlarmLog) {
            statement.bindText(1, entity.id)
            val _tmpQueenbeeId: Long? = entity.queenbeeId
            if (_tmpQueenbeeId == null) {
                statement.bindNull(2)
            } else {
                statement.bindLong(2, _tmpQueenbeeId)
            }
            val _tmpAlarmCode: String? = entity.alarmCode
            if (_tmpAlarmCode == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpAlarmCode)
            }
            val _tmpAlarmInfoZh: String? = entity.alarmInfoZh
            if (_tmpAlarmInfoZh == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmpAlarmInfoZh)
            }
            val _tmpAlarmInfoEn: String? = entity.alarmInfoEn
            if (_tmpAlarmInfoEn == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmpAlarmInfoEn)
            }
            // alarmTime becomes a Long through the converter, and null stays NULL. Such rows come
            // last under DESC ordering and never satisfy the pruning comparison.
            val _tmp: Long? = __converters.dateToTimestamp(entity.alarmTime)
            if (_tmp == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, _tmp)
            }
        }
    }

    public constructor(__db: RoomDatabase) {
        this.__db = __db
    }

    /**
     * Empties the whole table, for every queenbee id, in one transaction.
     */
    public override fun clear() {
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM queenbee_alarm_log")
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Counts the entries for one queenbee id. Rows with a NULL queenbee_id are never counted,
     * because = does not match NULL. count(1) always yields one row, so the 0 branch only covers a
     * step that returns no row.
     */
    public override fun count(queenbeeId: Long): Int =
        performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT count(1) FROM queenbee_alarm_log WHERE queenbee_id=?")
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, queenbeeId)
                val _result: Int
                if (_stmt.step()) {
                    // The count is read as a Long and narrowed to Int.
                    _result = _stmt.getLong(0).toInt()
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Deletes that queenbee's entries at or before the cutoff. With a cutoff of 1000, an entry at
     * 1000 is removed and one at 1001 is kept. Other queenbee ids are untouched.
     */
    public override fun deleteExpiredData(queenbeeId: Long, alarmTime: Long) {
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM queenbee_alarm_log WHERE queenbee_id=? AND alarm_time <= ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, queenbeeId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, alarmTime)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns one page of a queenbee's entries, newest first. For example, limit 20 with offset 40
     * yields the 41st to 60th entries, and an offset past the end gives an empty list. Entries
     * with equal alarm_time have no fixed relative order, so they may move between pages.
     */
    public override fun getPage(
        queenbeeId: Long,
        limit: Int,
        offset: Int,
    ): List<QueenbeeAlarmLog> = performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM queenbee_alarm_log WHERE queenbee_id=? ORDER BY alarm_time DESC LIMIT ? OFFSET ?")
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, queenbeeId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, limit.toLong())
            _argIndex = 3
            _stmt.bindLong(_argIndex, offset.toLong())
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfQueenbeeId: Int = getColumnIndexOrThrow(_stmt, "queenbee_id")
            val _columnIndexOfAlarmCode: Int = getColumnIndexOrThrow(_stmt, "alarm_code")
            val _columnIndexOfAlarmInfoZh: Int = getColumnIndexOrThrow(_stmt, "alarm_info_zh")
            val _columnIndexOfAlarmInfoEn: Int = getColumnIndexOrThrow(_stmt, "alarm_info_en")
            val _columnIndexOfAlarmTime: Int = getColumnIndexOrThrow(_stmt, "alarm_time")
            val _result: MutableList<QueenbeeAlarmLog> = mutableListOf<QueenbeeAlarmLog>()
            // Each step advances to the next row, and one entity is built per row until the rows
            // run out.
            while (_stmt.step()) {
                val _item: QueenbeeAlarmLog
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpQueenbeeId: Long?
                if (_stmt.isNull(_columnIndexOfQueenbeeId)) {
                    _tmpQueenbeeId = null
                } else {
                    _tmpQueenbeeId = _stmt.getLong(_columnIndexOfQueenbeeId)
                }
                val _tmpAlarmCode: String?
                if (_stmt.isNull(_columnIndexOfAlarmCode)) {
                    _tmpAlarmCode = null
                } else {
                    _tmpAlarmCode = _stmt.getText(_columnIndexOfAlarmCode)
                }
                val _tmpAlarmInfoZh: String?
                if (_stmt.isNull(_columnIndexOfAlarmInfoZh)) {
                    _tmpAlarmInfoZh = null
                } else {
                    _tmpAlarmInfoZh = _stmt.getText(_columnIndexOfAlarmInfoZh)
                }
                val _tmpAlarmInfoEn: String?
                if (_stmt.isNull(_columnIndexOfAlarmInfoEn)) {
                    _tmpAlarmInfoEn = null
                } else {
                    _tmpAlarmInfoEn = _stmt.getText(_columnIndexOfAlarmInfoEn)
                }
                val _tmp: Long?
                if (_stmt.isNull(_columnIndexOfAlarmTime)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(_columnIndexOfAlarmTime)
                }
                val _tmpAlarmTime: Date? = __converters.fromTimestamp(_tmp)
                _item =
                    QueenbeeAlarmLog(
                        id = _tmpId,
                        queenbeeId = _tmpQueenbeeId,
                        alarmCode = _tmpAlarmCode,
                        alarmInfoZh = _tmpAlarmInfoZh,
                        alarmInfoEn = _tmpAlarmInfoEn,
                        alarmTime = _tmpAlarmTime,
                    )
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Inserts or replaces the given entries in one transaction.
     */
    public override fun save(vararg queenbeeAlarmLog: QueenbeeAlarmLog) {
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfQueenbeeAlarmLog.insert(_connection, queenbeeAlarmLog)
        }
    }

    /**
     * List form of save, also run in one transaction, so the whole batch commits or rolls back
     * together.
     */
    public override fun saveBatch(queenbeeAlarmLogList: List<QueenbeeAlarmLog>) {
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfQueenbeeAlarmLog.insert(_connection, queenbeeAlarmLogList)
        }
    }

    public companion object {
        /**
         * Reports no converter classes to be supplied from outside, since DBConverters is created
         * in a field.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
