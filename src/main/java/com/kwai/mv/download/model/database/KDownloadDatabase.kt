/*
 * Room database whose only DAO is the download record DAO.
 */
package com.kwai.mv.download.model.database

import androidx.room.RoomDatabase
import app.download.dao.RecordDao

abstract class KDownloadDatabase : RoomDatabase() {

    abstract fun downloadDao(): RecordDao
}
