/*
 * Startup module that hands a media-scanner request for the external storage root, limited to
 * image and video types, to the inherited executor.
 */
package app.album.core

import android.app.Application
import android.media.MediaScannerConnection
import android.os.Environment
import app.AppContext
import app.startup.AppInitModule

class AlbumAppInit : AppInitModule() {

    object MediaScanTask : Runnable {
        override fun run() {
            val application = AppContext.getApplication()
            val filePaths = arrayOf(Environment.getExternalStorageDirectory().absolutePath)
            val mimetypes = arrayOf("image/*", "video/*")
            // The null listener means no completion callback is received for the scan.
            MediaScannerConnection.scanFile(application, filePaths, mimetypes, null)
        }
    }

    override fun init(application: Application) {
        executor.submit(MediaScanTask)
    }
}
