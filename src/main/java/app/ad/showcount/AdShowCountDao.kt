/*
 * Reads and increments each ad unit's show count for the current day in the show_count table. hit
 * loads the row, restarts it at 1 with a fresh timestamp when it is missing or from an earlier
 * day, and otherwise adds one while keeping the original date. It then writes the row by trying an
 * insert first and falling back to an update.
 */
package app.ad.showcount

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Dao
abstract class AdShowCountDao {

    internal suspend fun getShowCount(adUnitId: String): Int {
        val temp = queryCount(adUnitId)
        // A row left from an earlier day counts as zero, even though it is not deleted until the
        // next hit replaces it.
        val adShowCount = if ((temp != null) && temp.isSameDay()) temp else null

        return adShowCount?.count ?: 0
    }

    suspend fun hit(adUnitId: String) {
        withContext(Dispatchers.IO) {
            val showCount = queryCount(adUnitId)
            val newShowCount = if (showCount != null && showCount.isSameDay()){
                showCount.copy(count = showCount.count + 1)
            } else {
                // The new timestamp becomes the reference that later isSameDay checks compare
                // against.
                AdShowCount(adUnitId, 1, System.currentTimeMillis())
            }
            // insert failed if exists, then update.
            if (insertCount(newShowCount) == -1L) {
                updateCount(newShowCount)
            }
        }
    }

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertCount(count: AdShowCount): Long

    @Update
    abstract suspend fun updateCount(count: AdShowCount): Int

    @Query("select * from show_count where ad_unit_id in (:adUnitId) limit 1")
    abstract suspend fun queryCount(adUnitId: String): AdShowCount?
}
