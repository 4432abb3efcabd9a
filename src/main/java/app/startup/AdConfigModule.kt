package app.startup

import ad.config.manager.AdConfigManager
import android.app.Application

/**
 * Start-up work that the code needs and no other start-up module does: the ad config fetch on every
 * return to the front ([AdConfigManager.register] adds it as an app lifecycle listener).
 */
class AdConfigModule : AppInitModule() {

    override fun onCreate(application: Application) {
        AdConfigManager.register()
    }

    // The listener must be in place before the app first comes to the front.
    override fun isAsync() = false
}
