package app.elrerix.data

import app.cache.download.TemplateResourceManager
import app.download.FileDownloader
import app.download.model.DownloadEvent
import app.model.MvTemplate
import app.storage.AppDirs
import app.web.util.YodaUtils
import io.reactivex.Observable
import org.apache.commons.io.FileUtils
import java.io.File
import java.io.IOException

/**
 * Downloads a face-magic template's resource zip and unpacks it into the template's folder, the
 * folder the editor's template downloads use (TemplateResourceManager's ready mark included), so a
 * template unpacked by either is found by both.
 */
class TemplateDownloader {

    /** Start and progress of the zip, then the unpacked folder at 100. */
    fun download(template: MvTemplate): Observable<DownloadEvent> {
        val dir = AppDirs.getTemplateDir(template.id)
        if (isDownloaded(template)) {
            return Observable.just(DownloadEvent(DownloadEvent.STATUS_ON_FINISH, 100, dir, true))
        }
        val url = template.resourceUrl
            ?: return Observable.error(IOException("template ${template.id} has no resources"))
        return FileDownloader.download(url, AppDirs.getCacheDir(), "template", true, template.resMd5, "template_${template.id}.zip")
            .map { event ->
                val zip = event.file
                if (event.status != DownloadEvent.STATUS_ON_FINISH || zip == null) {
                    return@map event
                }
                try {
                    FileUtils.deleteQuietly(dir)
                    YodaUtils.unzipFile(zip.absolutePath, dir.absolutePath)
                    File(dir, TemplateResourceManager.READY_FILE).createNewFile()
                } catch (e: Exception) {
                    FileUtils.deleteQuietly(dir)
                    throw e
                } finally {
                    FileUtils.deleteQuietly(zip)
                }
                DownloadEvent(DownloadEvent.STATUS_ON_FINISH, 100, dir, true)
            }
    }

    companion object {
        /** Whether the template's resources are unpacked completely. */
        @JvmStatic
        fun isDownloaded(template: MvTemplate): Boolean = TemplateResourceManager.isReady(template)
    }
}
