package push.core.config.service

import push.core.util.PushPrefs

/**
 * How often pushes may be shown: at most maxPerDay a day and maxPerHour an hour, and minIntervalMs
 * apart (messages marked skipFrequencyControl are exempt). initialize() reads limits stored under
 * "XPUSH_LIMITS" as "perDay,perHour,intervalMs"; the defaults stay otherwise.
 */
object PushConfigManager {
    var maxPerDay = 6
        private set
    var maxPerHour = 2
        private set
    var minIntervalMs = 10 * 60 * 1000L
        private set

    @JvmStatic
    fun initialize() {
        val stored = PushPrefs.mSharedPreferences.getString("XPUSH_LIMITS", null) ?: return
        val parts = stored.split(',')
        if (parts.size == 3) {
            parts[0].toIntOrNull()?.let { maxPerDay = it }
            parts[1].toIntOrNull()?.let { maxPerHour = it }
            parts[2].toLongOrNull()?.let { minIntervalMs = it }
        }
    }
}
