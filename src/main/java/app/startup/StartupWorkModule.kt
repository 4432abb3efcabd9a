package app.startup

import android.app.Application
import app.pelretia.tip.preview.PelreTiaTipManager

/**
 * Start-up work that the code needs and no other module does: the server-MV preview tip (the ad
 * config fetch is AdConfigModule's).
 */
class StartupWorkModule : AppInitModule() {

    override fun onCreate(application: Application) {
        PelreTiaTipManager.initialize(application)
    }

    // PelreTiaTipManager registers activity callbacks, which must be in place before the first
    // activity is created.
    override fun isAsync() = false
}
