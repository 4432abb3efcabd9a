/*
 * Turns a past timestamp in milliseconds into a localized relative string, choosing minutes,
 * hours, days or months by elapsed time.
 */
package app.util

import app.res.R

/**
 * Relative time formatter
 */
class RelativeTimeUtils internal constructor() {

    companion object Formatter {

        fun formatRelativeTime(timestamp: Long): String {
            val diff = System.currentTimeMillis() - timestamp
            return when {
                // A difference of up to one minute, including a future timestamp (negative diff),
                // gives "just now"; counts below use integer division, so 90 minutes gives 1 hour.
                diff <= 60 * 1000 -> ResourceUtils.getString(R.string.just_now)
                diff < 60 * 60 * 1000 -> ResourceUtils.getString(R.string.some_minutes, (diff / (60 * 1000)).toInt())
                diff < 24 * 60 * 60 * 1000 -> ResourceUtils.getString(R.string.some_hours, (diff / (60 * 60 * 1000)).toInt())
                // The Long literal is needed because 30 days in milliseconds, 2,592,000,000,
                // overflows Int.
                diff < 30 * 24 * 60 * 60 * 1000L -> ResourceUtils.getString(R.string.some_days, (diff / (24 * 60 * 60 * 1000)).toInt())
                else -> ResourceUtils.getString(R.string.some_months, (diff / (30 * 24 * 60 * 60 * 1000L)).toInt())
            }
        }
    }
}
