/*
 * Deletes a GneLayoutData row from gne_layout_data by matching its id only; bind puts entity.id
 * into the single placeholder at index 1.
 */
package com.ralrevo.app.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.ralrevo.app.model.GneLayoutData

@Suppress("ktlint:standard:backing-property-naming")
internal class GneLayoutDataDeleteAdapter :
    EntityDeleteOrUpdateAdapter<GneLayoutData>() {
        protected override fun createQuery(): String = "DELETE FROM `gne_layout_data` WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: GneLayoutData) {
            statement.bindText(1, entity.id)
        }
    }
