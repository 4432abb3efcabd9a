/*
 * Room queries over download_record: lookup by url, a full listing, and bulk deletion by url list.
 */
package app.download.dao

import androidx.room.Dao
import androidx.room.Query
import app.download.db.entity.DownloadRecord

@Dao
interface RecordDao {
    @Query("Select * From download_record Where url = :url")
    fun findByUrl(url: String): DownloadRecord?

    @Query("Select * From download_record")
    fun getAll(): List<DownloadRecord>

    @Query("delete from download_record where url in (:urls)")
    fun invalidate(urls: List<String?>)
}
