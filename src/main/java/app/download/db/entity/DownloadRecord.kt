/*
 * Room entity mapping a download url, its primary key, to the local file path.
 */
package app.download.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "download_record")
data class DownloadRecord(
        @PrimaryKey @ColumnInfo(name = "url") @JvmField val url: String,
        @ColumnInfo(name = "file_path") @JvmField val filePath: String?
)
