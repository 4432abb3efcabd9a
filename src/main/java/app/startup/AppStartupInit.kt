/*
 * At app startup, registers the pendant activity lifecycle callbacks and hands the pendant config
 * from ConfigStore to PendantManager.
 */
package app.startup

import android.app.Application
import app.startup.AppInitModule
import app.mv.pendant.PendantLifecycleCallbacks
import app.mv.pendant.PendantManager
import app.util.ConfigStore

/**
 * 配置加载模块
 */
class AppStartupInit : AppInitModule() {
    override fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(PendantLifecycleCallbacks())
        PendantManager.pendantConfig = ConfigStore.getPendantConfig()
    }
}
