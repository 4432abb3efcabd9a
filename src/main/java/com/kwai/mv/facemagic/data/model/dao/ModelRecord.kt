package com.kwai.mv.facemagic.data.model.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The models a face-magic template needs, recorded once they are all downloaded: one row per
 * template, [parts] the list of MagicPart as JSON (MagicPartListType reads it back).
 */
@Entity(tableName = "model_record")
class ModelRecord(
    @PrimaryKey @ColumnInfo(name = "templateId") @JvmField val templateId: Long,
    @ColumnInfo(name = "parts") @JvmField val parts: String
)
