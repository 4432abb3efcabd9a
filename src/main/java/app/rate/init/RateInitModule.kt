/*
 * Startup module that hands the Application to RateManager so it can load its config and register.
 */
package app.rate.init

import android.app.Application
import app.startup.AppInitModule
import app.rate.manager.RateManager

class RateInitModule : AppInitModule() {
    override fun init(application: Application) {
        RateManager.init(application)
    }
}
