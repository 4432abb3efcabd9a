/*
 * Initializes LocaleManager when the application is created.
 */
package app.init

import android.app.Application
import app.locale.LocaleManager
import app.startup.AppInitModule

/**
 * 应用语言初始化模块
 */
class LocaleModule : AppInitModule() {

    override fun onCreate(application: Application) {
        LocaleManager.init()
    }
}
