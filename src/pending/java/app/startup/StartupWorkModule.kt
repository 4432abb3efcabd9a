package app.startup

import ad.config.manager.AdConfigManager
import android.app.Application
import app.pelretia.tip.preview.PelreTiaTipManager

/**
 * Start-up work that the code needs and no other module does: the ad config fetch on every
 * return to the front, and the server-MV preview tip.
 */
class StartupWorkModule : AppInitModule() {

    override fun onCreate(application: Application) {
        AdConfigManager.register()
        PelreTiaTipManager.initialize(application)
    }

    // PelreTiaTipManager registers activity callbacks, which must be in place before the first
    // activity is created.
    override fun isAsync() = false
}
