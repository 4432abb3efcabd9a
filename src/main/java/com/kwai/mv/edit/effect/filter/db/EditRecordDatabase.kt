/*
 * Declares a Room database whose one abstract accessor returns the filter record DAO.
 */
package com.kwai.mv.edit.effect.filter.db

import app.mv.core.edit.effect.filter.db.dao.FilterRecordDao
import androidx.room.RoomDatabase

abstract class EditRecordDatabase : RoomDatabase() {
    abstract fun getEditRecordDao(): FilterRecordDao
}
