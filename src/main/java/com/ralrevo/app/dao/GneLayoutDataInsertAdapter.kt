/*
 * Writes one GneLayoutData into gne_layout_data with INSERT OR REPLACE, binding its six fields to
 * placeholders 1 to 6 in column order; a row that clashes on a unique key is replaced.
 */
package com.ralrevo.app.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.ralrevo.app.model.GneLayoutData

@Suppress("ktlint:standard:backing-property-naming")
internal class GneLayoutDataInsertAdapter :
    EntityInsertAdapter<GneLayoutData>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `gne_layout_data` (`id`,`data`,`station_id`,`search_date`,`index5`,`data_time`) VALUES (?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: GneLayoutData) {
            statement.bindText(1, entity.id)
            val _tmpData: String? = entity.data
            // Each nullable field binds SQL NULL when it is null, so the column stores NULL; id,
            // at index 1, is bound without a null check.
            if (_tmpData == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpData)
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
            val _tmpIndex5: Int? = entity.index5
            if (_tmpIndex5 == null) {
                statement.bindNull(5)
            } else {
                // index5 is bound as an integer; the other five fields are bound as text.
                statement.bindInt(5, _tmpIndex5)
            }
            val _tmpDataTime: String? = entity.dataTime
            if (_tmpDataTime == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpDataTime)
            }
        }
    }
