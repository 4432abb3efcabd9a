/*
 * An app-start module that schedules one task, which asks the filter path store to clean up. The
 * store is looked up when CleanupTask is first accessed.
 */
package app.mv

import android.app.Application
import app.startup.AppInitModule
import e.a.a.c.filter.FilterPaths

class MediaCleanupInit : AppInitModule() {

    override fun onAppCreate(app: Application) {
        schedule(CleanupTask)
    }

    private object CleanupTask : Runnable {

        private val filter = FilterPaths.instance

        override fun run() = filter.cleanUp()
    }
}
