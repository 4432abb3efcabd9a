/*
 * Schedules a disk trim at init; debug builds skip it, others call trimDiskCache.
 */
package app.obtarex.cleanup

import app.MvCore
import app.startup.AppInitModule

class ObtaRexCleanTask : AppInitModule() {
    override fun onInit() {
        schedule(CleanRunnable)
    }

    object CleanRunnable : Runnable {
        override fun run() {
            if (MvCore.isDebug()) {
                return
            }
            ObtaRexCleaner.trimDiskCache()
        }
    }
}
