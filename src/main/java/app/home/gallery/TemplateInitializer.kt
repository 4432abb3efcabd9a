/*
 * At app init, copies the bundled template video asset to its private file on the module's
 * executor. The copy is skipped when the file already exists.
 */
package app.home.gallery

import android.app.Application
import app.startup.AppInitModule
import utility.io.AssetCopier

class TemplateInitializer : AppInitModule() {
    override fun onInit(application: Application) {
        executor.submit(CopyBuildInVideoTask)
    }

    private object CopyBuildInVideoTask : Runnable {
        override fun run() {
            try {
                val media = BuildInVideoCache.getBuildInVideoFile()
                if (!media.exists()) {
                    AssetCopier.instance.copy("template_build_in_video.mp4", media)
                }
            } catch (e: Exception) {
                // Failures are printed and swallowed, so init goes on.
                e.printStackTrace()
            }
        }
    }
}
