/*
 * Declares the Room queries on model_record, keyed by template id.
 */
package com.kwai.mv.facemagic.data.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The face-magic templates whose models are downloaded (ModelRecord). */
@Dao
interface ModelDao {
    /**
     * Returns null when the template has no row; templateId is the primary key, so at most one row
     * matches.
     */
    @Query("SELECT * FROM model_record WHERE templateId = :templateId")
    fun find(templateId: Long): ModelRecord?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: ModelRecord)

    @Query("DELETE FROM model_record")
    fun clear()
}
