/*
 * Maps QueenbeeWarnCode objects to and from rows of the queenbee_warn_code table through a
 * RoomDatabase. The init block builds one insert adapter, and save and saveBatch both reuse its
 * SQL and bind steps. getAll, getByCode and getByMsgWord each prepare a SELECT, look up the six
 * column indexes by name and turn each row into a QueenbeeWarnCode. clear empties the table. Every
 * method goes through performBlocking on the same database, with writes in a transaction and reads
 * marked read-only, and every statement is closed in a finally block.
 */
package com.ralrevo.app.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.ralrevo.app.model.QueenbeeWarnCode

import kotlin.reflect.KClass

/**
 * Implements QueenbeeWarnCodeDao with no state beyond the database and the insert adapter, both
 * set once in init and never reassigned.
 */
@Suppress("ktlint")
public class QueenbeeWarnCodeDao_Impl(
  __db: RoomDatabase,
) : QueenbeeWarnCodeDao {
  private val __db: RoomDatabase

  /**
   * Built once and shared by save and saveBatch, so both write rows with the same statement text
   * and the same binding of entity fields to placeholders.
   */
  private val __insertAdapterOfQueenbeeWarnCode: EntityInsertAdapter<QueenbeeWarnCode>
  init {
    this.__db = __db
    this.__insertAdapterOfQueenbeeWarnCode = object : EntityInsertAdapter<QueenbeeWarnCode>() {
      // With OR REPLACE, a row that clashes with an existing row on a unique constraint deletes
      // the old row and inserts the new one instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `queenbee_warn_code` (`id`,`code`,`explain_en`,`explain`,`msg_word`,`code_value`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QueenbeeWarnCode) {
        // Placeholders are numbered from 1 in the order of the column list above, so position 1 is
        // id and position 6 is code_value; reordering either side would store values in the wrong
        // columns.
        statement.bindLong(1, entity.id.toLong())
        val _tmpCode: String? = entity.code
        // Each nullable field gets bindNull when it is null, so a missing value is stored as SQL
        // NULL and reads back as null.
        if (_tmpCode == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCode)
        }
        val _tmpExplain_en: String? = entity.explainEn
        if (_tmpExplain_en == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpExplain_en)
        }
        val _tmpExplain: String? = entity.explain
        if (_tmpExplain == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpExplain)
        }
        val _tmpMsg_word: Int? = entity.msgWord
        if (_tmpMsg_word == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpMsg_word.toLong())
        }
        val _tmpCode_value: Int? = entity.codeValue
        if (_tmpCode_value == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpCode_value.toLong())
        }
      }
    }
  }

  /**
   * The two flags make this a write (not read-only) that runs inside a transaction, so all
   * entities passed in one call are written in that single transaction.
   */
  public override fun save(vararg queenbeeWarnCode: QueenbeeWarnCode): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfQueenbeeWarnCode.insert(_connection, queenbeeWarnCode)
    }

  /**
   * Same adapter and transaction settings as save, taking a List instead of varargs.
   */
  public override fun saveBatch(queenbeeWarnCodeList: List<QueenbeeWarnCode>): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfQueenbeeWarnCode.insert(_connection, queenbeeWarnCodeList)
    }

  public override fun getAll(orderBy: String?): MutableList<QueenbeeWarnCode> {
    // Whatever orderByClause returns for orderBy and the column set is joined onto the SQL as
    // text, not bound as a parameter.
    val _sql: String = "SELECT * FROM queenbee_warn_code" + orderByClause(orderBy, ORDER_COLUMNS)
    return performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Columns are found by name rather than position because SELECT * decides their order.
            // getColumnIndexOrThrow throws if the table lacks one of the six.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
            val _columnIndexOfExplainEn: Int = getColumnIndexOrThrow(_stmt, "explain_en")
            val _columnIndexOfExplain: Int = getColumnIndexOrThrow(_stmt, "explain")
            val _columnIndexOfMsgWord: Int = getColumnIndexOrThrow(_stmt, "msg_word")
            val _columnIndexOfCodeValue: Int = getColumnIndexOrThrow(_stmt, "code_value")
            val _result: MutableList<QueenbeeWarnCode> = mutableListOf<QueenbeeWarnCode>()
            // step returns true once per row, so an empty table yields an empty list rather than
            // null.
            while (_stmt.step()) {
              val _item: QueenbeeWarnCode
              val _tmpId: Int
              // toInt keeps only the low 32 bits of the stored long, so a stored 4294967297 would
              // come back as 1.
              _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
              val _tmpCode: String?
              if (_stmt.isNull(_columnIndexOfCode)) {
                _tmpCode = null
              } else {
                _tmpCode = _stmt.getText(_columnIndexOfCode)
              }
              val _tmpExplain_en: String?
              if (_stmt.isNull(_columnIndexOfExplainEn)) {
                _tmpExplain_en = null
              } else {
                _tmpExplain_en = _stmt.getText(_columnIndexOfExplainEn)
              }
              val _tmpExplain: String?
              if (_stmt.isNull(_columnIndexOfExplain)) {
                _tmpExplain = null
              } else {
                _tmpExplain = _stmt.getText(_columnIndexOfExplain)
              }
              val _tmpMsg_word: Int?
              if (_stmt.isNull(_columnIndexOfMsgWord)) {
                _tmpMsg_word = null
              } else {
                _tmpMsg_word = _stmt.getLong(_columnIndexOfMsgWord).toInt()
              }
              val _tmpCode_value: Int?
              if (_stmt.isNull(_columnIndexOfCodeValue)) {
                _tmpCode_value = null
              } else {
                _tmpCode_value = _stmt.getLong(_columnIndexOfCodeValue).toInt()
              }
              // Arguments are positional and must follow the QueenbeeWarnCode constructor's
              // parameter order.
              _item = QueenbeeWarnCode(_tmpId,_tmpCode,_tmpExplain_en,_tmpExplain,_tmpMsg_word,_tmpCode_value)
              _result.add(_item)
            }
            _result
        } finally {
            // Closing in finally releases the statement even when a column lookup or row read
            // throws.
            _stmt.close()
        }
    }
  }

  public override fun clear(): Unit {
    // There is no WHERE clause, so every row is removed.
    val _sql: String = "DELETE FROM queenbee_warn_code"
    return performBlocking(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // A single step runs the DELETE. It returns no rows, so the result of step is not
            // needed.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
  }

  public override fun getByCode(code: String, orderBy: String?): QueenbeeWarnCode? {
    // " limit 1" comes after the order clause because SQL needs ORDER BY before LIMIT, so the row
    // returned is the first one under that ordering. Without an ordering, SQLite may return any of
    // several rows sharing the same code.
    val _sql: String = "SELECT * FROM queenbee_warn_code WHERE code=?" + orderByClause(orderBy, ORDER_COLUMNS) + " limit 1"
    return performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // The code value is bound to the only placeholder, so its text is never joined into
            // the SQL.
            _stmt.bindText(_argIndex, code)
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
            val _columnIndexOfExplainEn: Int = getColumnIndexOrThrow(_stmt, "explain_en")
            val _columnIndexOfExplain: Int = getColumnIndexOrThrow(_stmt, "explain")
            val _columnIndexOfMsgWord: Int = getColumnIndexOrThrow(_stmt, "msg_word")
            val _columnIndexOfCodeValue: Int = getColumnIndexOrThrow(_stmt, "code_value")
            val _result: QueenbeeWarnCode?
            if (_stmt.step()) {
              val _tmpId: Int
              _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
              val _tmpCode: String?
              if (_stmt.isNull(_columnIndexOfCode)) {
                _tmpCode = null
              } else {
                _tmpCode = _stmt.getText(_columnIndexOfCode)
              }
              val _tmpExplain_en: String?
              if (_stmt.isNull(_columnIndexOfExplainEn)) {
                _tmpExplain_en = null
              } else {
                _tmpExplain_en = _stmt.getText(_columnIndexOfExplainEn)
              }
              val _tmpExplain: String?
              if (_stmt.isNull(_columnIndexOfExplain)) {
                _tmpExplain = null
              } else {
                _tmpExplain = _stmt.getText(_columnIndexOfExplain)
              }
              val _tmpMsg_word: Int?
              if (_stmt.isNull(_columnIndexOfMsgWord)) {
                _tmpMsg_word = null
              } else {
                _tmpMsg_word = _stmt.getLong(_columnIndexOfMsgWord).toInt()
              }
              val _tmpCode_value: Int?
              if (_stmt.isNull(_columnIndexOfCodeValue)) {
                _tmpCode_value = null
              } else {
                _tmpCode_value = _stmt.getLong(_columnIndexOfCodeValue).toInt()
              }
              _result = QueenbeeWarnCode(_tmpId,_tmpCode,_tmpExplain_en,_tmpExplain,_tmpMsg_word,_tmpCode_value)
            } else {
              _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  public override fun getByMsgWord(msgWord: Int, orderBy: String?): MutableList<QueenbeeWarnCode> {
    // Unlike getByCode, there is no limit, so every matching row is returned.
    val _sql: String = "SELECT * FROM queenbee_warn_code WHERE msg_word=?" + orderByClause(orderBy, ORDER_COLUMNS)
    return performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // The bound value is never NULL, and NULL = value is never true in SQL, so rows whose
            // msg_word is NULL are never returned here.
            _stmt.bindLong(_argIndex, msgWord.toLong())
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
            val _columnIndexOfExplainEn: Int = getColumnIndexOrThrow(_stmt, "explain_en")
            val _columnIndexOfExplain: Int = getColumnIndexOrThrow(_stmt, "explain")
            val _columnIndexOfMsgWord: Int = getColumnIndexOrThrow(_stmt, "msg_word")
            val _columnIndexOfCodeValue: Int = getColumnIndexOrThrow(_stmt, "code_value")
            val _result: MutableList<QueenbeeWarnCode> = mutableListOf<QueenbeeWarnCode>()
            while (_stmt.step()) {
              val _item: QueenbeeWarnCode
              val _tmpId: Int
              _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
              val _tmpCode: String?
              if (_stmt.isNull(_columnIndexOfCode)) {
                _tmpCode = null
              } else {
                _tmpCode = _stmt.getText(_columnIndexOfCode)
              }
              val _tmpExplain_en: String?
              if (_stmt.isNull(_columnIndexOfExplainEn)) {
                _tmpExplain_en = null
              } else {
                _tmpExplain_en = _stmt.getText(_columnIndexOfExplainEn)
              }
              val _tmpExplain: String?
              if (_stmt.isNull(_columnIndexOfExplain)) {
                _tmpExplain = null
              } else {
                _tmpExplain = _stmt.getText(_columnIndexOfExplain)
              }
              val _tmpMsg_word: Int?
              if (_stmt.isNull(_columnIndexOfMsgWord)) {
                _tmpMsg_word = null
              } else {
                _tmpMsg_word = _stmt.getLong(_columnIndexOfMsgWord).toInt()
              }
              val _tmpCode_value: Int?
              if (_stmt.isNull(_columnIndexOfCodeValue)) {
                _tmpCode_value = null
              } else {
                _tmpCode_value = _stmt.getLong(_columnIndexOfCodeValue).toInt()
              }
              _item = QueenbeeWarnCode(_tmpId,_tmpCode,_tmpExplain_en,_tmpExplain,_tmpMsg_word,_tmpCode_value)
              _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  public companion object {
    /**
     * Empty because every column maps straight to an Int or a String and needs no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    /**
     * Holds all six column names of the table. It is passed to orderByClause alongside the
     * caller's orderBy by all three query methods.
     */
    private val ORDER_COLUMNS = setOf("id", "code", "explain_en", "explain", "msg_word", "code_value")
  }
}
