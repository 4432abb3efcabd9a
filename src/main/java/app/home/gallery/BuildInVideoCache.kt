/*
 * Locates the bundled template video in the app's private build_in directory, creating the
 * directory when needed. It also recognises that file by its fixed name.
 */
package app.home.gallery

import android.content.Context
import app.AppContext
import java.io.File
import java.io.IOException

class BuildInVideoCache {
    companion object Helper {
        fun getBuildInVideoFile(): File {
            val dir = AppContext.get().getDir("build_in", Context.MODE_PRIVATE)
            try {
                org.apache.commons.io.FileUtils.forceMkdir(dir)
            } catch (e: IOException) {
                // A failed mkdir is only printed, and the File is still returned.
                e.printStackTrace()
            }
            return File(dir, "template_build_in_video.mp4")
        }

        fun matchesFileName(fileName: String): Boolean {
            return "template_build_in_video.mp4" == fileName
        }
    }
}
