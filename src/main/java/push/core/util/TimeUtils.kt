/*
 * Decides whether a millisecond time stamp falls in the current hour of the current day in the
 * device's local time zone. It compares the year, month, day-of-month and hour fields of
 * android.text.format.Time and logs both sets of fields.
 */
package push.core.util

import android.text.format.Time

object TimeUtils {
    fun isSameHour(tsMs: Long): Boolean {
        val thisTime = Time()
        // One Time object is reused, so the stamp's fields are copied out before it is set to now.
        thisTime.set(tsMs)
        val thenYear = thisTime.year
        val thenMonth = thisTime.month
        val thenMonthDay = thisTime.monthDay
        val thenHour = thisTime.hour
        PushLog.info("PushDataUtils",
            "isSameHour: thenYear = $thenYear, thenMonth = $thenMonth, thenMonthDay = $thenMonthDay, thenHour = $thenHour")
        thisTime.set(System.currentTimeMillis())
        PushLog.info("PushDataUtils",
            "isSameHour: nowYear = ${thisTime.year}, nowMonth = ${thisTime.month}, nowMonthDay = ${thisTime
                .monthDay}, nowHour = ${thisTime.hour}")
        // Minutes are ignored, so 10:59 and 11:00 on the same day are one minute apart yet give
        // false.
        return thenYear == thisTime.year && thenMonth == thisTime.month && thenMonthDay == thisTime.monthDay && thenHour ==
            thisTime.hour
    }
}
