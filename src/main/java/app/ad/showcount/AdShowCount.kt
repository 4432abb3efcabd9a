/*
 * Room row for one ad unit's daily show counter, where date is the epoch millis at which the
 * counter started.
 */
package app.ad.showcount

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Date

@Entity(tableName = "show_count")
data class AdShowCount(
    @PrimaryKey
    @ColumnInfo(name = "ad_unit_id", index = true)
    @JvmField val adUnitId: String,
    @JvmField val count: Int,
    @JvmField val date: Long
) {
    /**
     * Compares year and day of year in the default time zone, so a row stamped before local
     * midnight is no longer today.
     */
    fun isSameDay(): Boolean {
        val cal = Calendar.getInstance()
        cal.time = Date(date)
        val currDate = Calendar.getInstance()
        return currDate.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && currDate.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)
    }
}
