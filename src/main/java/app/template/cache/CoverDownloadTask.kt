/*
 * Saves a template's cover as a local JPEG in the template's storage directory, then records the
 * template, with that path and its JSON, in the local template database. Asset URLs are copied
 * from assets, other URLs are fetched as a file through Glide, and an existing local cover is
 * reused. Failures are only printed, and the disk cache trim runs either way.
 */
package app.template.cache

import android.webkit.URLUtil
import app.GsonHolder
import app.MvCore
import app.image.CoverLoader
import app.image.ImageSize
import app.model.MvTemplate
import app.obtarex.MvStorage
import app.obtarex.cleanup.ObtaRexCleaner
import app.template.cache.model.TemplateResource
import app.template.cache.store.TemplateStoreImpl
import com.bumptech.glide.Glide
import utility.io.AssetCopier
import app.util2.FileNameUtils as FilenameUtils
import java.io.File

class CoverDownloadTask(private val template: MvTemplate) : Runnable {
  override fun run() {
    try {
      val localCover = File(
          MvStorage.fileFor(template.id),
          "local_cover_${template.id}.jpg"
      )
      if (!localCover.exists()) {
        if (URLUtil.isAssetUrl(template.coverUrl)) {
          val assetPath = FilenameUtils.getName(template.coverUrl)
          AssetCopier.copy(assetPath, localCover)
        } else {
          val request = Glide.with(MvCore.appContext).asFile()
          CoverLoader.loadCover(request, template, ImageSize.MIDDLE)
          // get() blocks until Glide delivers the file, so run() has to execute off the main
          // thread.
          request.submit().get()
              .copyTo(localCover)
        }
      }

      val templateResource = TemplateResource(
          template.id, template.resMd5, localCover.absolutePath,
          GsonHolder.gson.toJson(template), System.currentTimeMillis()
      )

      val store = KTemplateDb.templateStore() as TemplateStoreImpl
      store.insert(templateResource)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    ObtaRexCleaner.trimDiskCache()
  }
}
