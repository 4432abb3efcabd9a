package app.core.service

import app.mv.util.Analytics

/** The app's usage statistics; initialize() reports the start of a session once per process. */
class StatsService private constructor() {

    @Volatile
    var isInitialized = false
        private set

    fun initialize() {
        if (isInitialized) return
        synchronized(this) {
            if (isInitialized) return
            isInitialized = true
        }
        Analytics.logEvent("Launch", "AppStart", null)
    }

    companion object {
        @JvmStatic
        val instance: StatsService by lazy { StatsService() }
    }
}
