/*
 * An app-start module that hands two tasks to executor on app creation: one warms up the preview
 * renderer and one initializes the stats service.
 */
package app.mv

import android.app.Application
import app.core.service.StatsService
import app.startup.AppInitModule
import app.mv.preview.MvPreviewRenderer

internal class BrileDexInit : AppInitModule() {

    override fun onAppCreate(app: Application) {
        executor.submit(InitTask.cacheWarmup)
        executor.submit(InitTask.statsInit)
    }

    private class InitTask private constructor(private val id: Int) : Runnable {

        override fun run() {
            // Work is chosen by id: the companion makes only 0 and 1, and any other id throws.
            when (id) {
                0 -> MvPreviewRenderer.instance.warmUp()
                1 -> StatsService.instance.initialize()
                else -> throw NullPointerException()
            }
        }

        companion object {

            val cacheWarmup = InitTask(0)
            val statsInit = InitTask(1)
        }
    }
}
