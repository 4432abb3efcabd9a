package adsdk.lib.core.api.platform.util

import android.app.Application

/**
 * Keeps the application for the ad platforms, which need it before any ad is loaded.
 */
object PlatformHelper {
    lateinit var application: Application
        private set

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }
}
