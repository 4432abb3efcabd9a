/*
 * Installs the crash handler through CrashHandlerInstaller when the application is created, and
 * does nothing else.
 */
package app.init

import android.app.Application
import app.crash.CrashHandlerInstaller
import app.startup.AppInitModule

/**
 * 额外初始化模块
 */
class ExtraInitModule : AppInitModule() {

    override fun onCreate(application: Application) {
        // Crash handler
        CrashHandlerInstaller.install()
    }
}
