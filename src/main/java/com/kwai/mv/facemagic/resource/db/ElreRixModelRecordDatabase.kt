/*
 * Room database that hands out the ModelDao for model records.
 */
package com.kwai.mv.facemagic.resource.db

import androidx.room.RoomDatabase
import com.kwai.mv.facemagic.data.model.dao.ModelDao

abstract class ElreRixModelRecordDatabase : RoomDatabase() {

  abstract fun modelDao(): ModelDao
}
